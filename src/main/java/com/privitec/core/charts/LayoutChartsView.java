/*
 * Draws one symbol's candlesticks for a period given in minutes and keeps the last candle moving
 * with live prices. History arrives in batches from RatesController and passes through
 * OnCandlesReceived with loadMore set: the first batch replaces the chart and later ones extend it
 * backwards. updateRate pushes each bid into the last candle. Once that candle is more than a
 * period plus ten seconds old, it asks for recent candles through refreshListener, which forces
 * the non-history path. A header shows the symbol, the period and the newest open, high, low and
 * close, and the buttons forward to the extended listener.
 */
package com.privitec.core.charts;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fiboda.app.R;
import com.privitec.controller.RatesController;
import com.privitec.controller.parser.ParserZulu;
import com.privitec.core.util.ZuluSettings;

import java.lang.ref.WeakReference;

import org.stockchart.points.StockPoint;

import zulu.trade.charts.ChartCandlesticks;
import zulu.trade.charts.models.ChartCandlestickModel;
import zulu.trade.charts.models.ChartRateModel;

public class LayoutChartsView extends RelativeLayout implements RatesController.CandlesListener {
    private String symbol = "";
    private int period = 60;
    /**
     * Number of history batches applied since the last setPeriod; 0 makes the next batch replace
     * the chart, and canLoadMore turns false at 3.
     */
    private int previous = 0;
    /**
     * Turns true once a history request is sent; OnCandlesReceived reads it to choose the history
     * path.
     */
    private boolean loadMore;
    private boolean isUpdating = false;
    private ChartCandlesticks chartCandlesticks;
    private TextView chartInfo;
    private String open;
    private String high;
    private String low;
    private String close;
    private LayoutChartsViewListener mListener;
    // Refresh replies arrive here, apart from history batches, and take the updateChart path.
    private final RatesController.CandlesListener refreshListener = new RatesController.CandlesListener() {
        @Override
        public void OnCandlesReceived(ChartCandlestickModel result) {
            boolean history = loadMore;
            loadMore = false;
            LayoutChartsView.this.OnCandlesReceived(result);
            loadMore = history;
        }
    };

    public LayoutChartsView(Context context, boolean simple) {
        super(context);
        // Simple views use the full layout without buttons; the others show date, open and close
        // buttons that reach only a LayoutChartsViewExtendedListener.
        if (simple) {
            inflate(getContext(), R.layout.charts_view_full, this);
        } else {
            inflate(getContext(), R.layout.charts_view, this);

            ImageButton chartDate = findViewById(R.id.chartDate);
            chartDate.setVisibility(View.VISIBLE);
            chartDate.setOnClickListener(v -> {
                if (mListener != null && mListener instanceof LayoutChartsViewExtendedListener) {
                    ((LayoutChartsViewExtendedListener) mListener).OnDateSelect(this);
                }
            });

            ImageButton button = findViewById(R.id.chartOpen);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(v -> {
                if (mListener != null && mListener instanceof LayoutChartsViewExtendedListener) {
                    ((LayoutChartsViewExtendedListener) mListener).OnOpenChart(symbol);
                }
            });

            ImageButton button1 = findViewById(R.id.chartClose);
            button1.setVisibility(View.VISIBLE);
            button1.setOnClickListener(v -> {
                if (mListener != null && mListener instanceof LayoutChartsViewExtendedListener) {
                    ((LayoutChartsViewExtendedListener) mListener).OnCloseChart(symbol);
                }
            });
        }

        chartCandlesticks = findViewById(R.id.chartView);
        chartInfo = findViewById(R.id.chartInfo);
    }

    /**
     * The listener and symbol are set before setPeriod, which starts a load and saves the period
     * under the symbol.
     */
    public void init(String symbol, int period, LayoutChartsViewListener listener) {
        mListener = listener;
        this.symbol = symbol;
        chartInfo.setText(symbol);
        setPeriod(period);
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
        chartInfo.setText(symbol);
        setPeriod(period);
    }

    /**
     * Resets the batch count and clears the chart so the next reply starts fresh, then stores the
     * period so the fragment's updateCharts finds it matching.
     */
    public void setPeriod(int period) {
        this.period = period;
        previous = 0;
        chartCandlesticks.clearChart();
        loadMore();
        ZuluSettings.getInstance(getContext()).setChartPeriod(symbol, period);
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPeriod() {
        return period;
    }

    public boolean canLoadMore() {
        return previous != 3;
    }

    public void loadMore() {
        // The first batch ends now; later batches end at the earliest candle already shown.
        long to = previous == 0 ? System.currentTimeMillis() : chartCandlesticks.getFirstDate();
        loadMore = true;

        // Asks for 500 candles back from to, in seconds: period 60 spans 60*500*60 = 1,800,000 s,
        // about 21 days.
        RatesController.getInstance()
                .loadCandlesticks(symbol, period,
                        to / 1000 - period * 500L * 60L,
                        to / 1000,
                        new WeakReference<>(this));
    }

    public boolean updateRate(final ChartRateModel result) {
        // Nothing is updated before the first batch has drawn candles, and a missing rate also
        // returns false.
        if (result == null || chartCandlesticks.getCandlesticksCount() == 0) {
            return false;
        }

        // An unparsable bid becomes NaN instead of throwing.
        final double price = ParserZulu.parseDouble(result.bid, Double.NaN);

        if (!chartCandlesticks.updateNow(price)) {
            return false;
        }

        close = String.valueOf(price);
        updateInfo();

        // Seconds since the last candle; for period 5, a refresh starts once this exceeds 5*60+10
        // = 310.
        long delta = (System.currentTimeMillis() - chartCandlesticks.getLastDate()) / 1000;

        if (!isUpdating && delta > chartCandlesticks.getPeriod() * 60 + 10) {
            // isUpdating blocks repeat requests until the response clears it. refreshListener
            // routes that response to updateChart rather than the history path.
            isUpdating = true;
            long now = System.currentTimeMillis() / 1000;

            // The refresh window reaches two periods back from now, which is 600 s for period 5.
            RatesController
                    .getInstance()
                    .loadCandlesticks(symbol, chartCandlesticks.getPeriod(),
                            now - chartCandlesticks.getPeriod() * 2L * 60L,
                            now,
                            new WeakReference<>(refreshListener));
        }

        return true;
    }

    /**
     * Only the nine periods offered by the fragment's period dialog get a label; any other value
     * shows the symbol alone.
     */
    void updateInfo() {
        String details = "";
        String info = "";
        info += symbol;

        switch (period) {
            case 1:
                info += ", " + getResources().getString(R.string.OneMinuteAbbreviation);
                break;
            case 5:
                info += ", " + getResources().getString(R.string.FiveMinutesAbbreviation);
                break;
            case 15:
                info += ", " + getResources().getString(R.string.FifteenMinutesAbbreviation);
                break;
            case 30:
                info += ", " + getResources().getString(R.string.ThirtyMinutesAbbreviation);
                break;
            case 60:
                info += ", " + getResources().getString(R.string.OneHourAbbreviation);
                break;
            case 240:
                info += ", " + getResources().getString(R.string.FourHoursAbbreviation);
                break;
            case 1440:
                info += ", " + getResources().getString(R.string.OneDayAbbreviation);
                break;
            case 10080:
                info += ", " + getResources().getString(R.string.OneWeekAbbreviation);
                break;
            case 43200:
                info += ", " + getResources().getString(R.string.OneMonthAbbreviation);
                break;
        }

        if (open != null) {
            details += " | " + getContext().getString(R.string.Open) + ": " + open;
        }
        if (high != null) {
            details += " | " + getContext().getString(R.string.High) + ": " + high;
        }
        if (low != null) {
            details += " | " + getContext().getString(R.string.Low) + ": " + low;
        }
        if (close != null) {
            details += " | " + getContext().getString(R.string.Close) + ": " + close;
        }

        // too wide for one line: move the prices to a second line without the leading separator
        if (chartInfo.getPaint().measureText(info + details) > chartInfo.getWidth()) {
            chartInfo.setText(info + "\n" + (details.length() > 3 ? details.substring(3) : details));
        } else {
            chartInfo.setText(info + details);
        }
    }

    public ChartCandlesticks getChart() {
        return chartCandlesticks;
    }

    @Override
    public void OnCandlesReceived(final ChartCandlestickModel result) {
        // History reply. A null reply reports false and leaves previous unchanged, so that batch
        // is not counted.
        if (loadMore) {
            if (result == null) {
                if (mListener != null) {
                    mListener.OnCandlesReceived(false);
                }
                return;
            }

            if (previous == 0) {
                chartCandlesticks.setChart(result, period);
            } else {
                chartCandlesticks.updateChartHistory(result);
            }

            // Header prices come only from the newest candle of the first batch; older batches
            // leave them alone.
            if (result.candlesticks.size() > 0 && previous == 0) {
                StockPoint point = result.candlesticks.get(result.candlesticks.size() - 1);

                open = String.valueOf(point.getOpen());
                high = String.valueOf(point.getHigh());
                low = String.valueOf(point.getLow());
                close = String.valueOf(point.getClose());
                updateInfo();
            }

            previous++;

            if (mListener != null) {
                mListener.OnCandlesReceived(true);
            }
        } else {
            // Refresh reply, merged into the chart. isUpdating is cleared even for a null reply,
            // so the next stale rate can ask again.
            if (chartCandlesticks != null && result != null) {
                chartCandlesticks.updateChart(result);

                if (mListener != null) {
                    mListener.OnCandlesReceived(true);
                }
            }

            isUpdating = false;
        }
    }

    /**
     * Told true after any applied reply and false when a history reply is null.
     */
    public interface LayoutChartsViewListener {
        void OnCandlesReceived(boolean newPoint);
    }

    /**
     * Receives the button actions of non-simple views.
     */
    public interface LayoutChartsViewExtendedListener extends LayoutChartsViewListener {
        void OnCloseChart(String result);

        void OnOpenChart(String result);

        void OnDateSelect(LayoutChartsView result);
    }
}
