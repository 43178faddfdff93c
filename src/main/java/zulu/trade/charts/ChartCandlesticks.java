/*
 * Shows price candlesticks in a main chart area with a horizontal current-price line, and lets
 * indicators draw either in that area or in areas of their own. setChart replaces all candle and
 * volume points, updateChart merges a newer batch at the end, updateChartHistory puts older
 * candles in front, and updateNow moves the last candle with each new price. The indicators map
 * links each indicator model to the Area that holds its series, and every change to it is made
 * while synchronized on that map. Each data or indicator change ends in repaint, which
 * recalculates the layout, rebuilds the legends and schedules onDraw.
 */
package zulu.trade.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.AxisRange;
import org.stockchart.core.Legend;
import org.stockchart.core.LegendItem;
import org.stockchart.points.AbstractPoint;
import org.stockchart.points.BarPoint;
import org.stockchart.points.LinePoint;
import org.stockchart.points.StockPoint;
import org.stockchart.series.AbstractSeries;
import org.stockchart.series.BarSeries;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.SeriesBase;
import org.stockchart.series.StockSeries;

import zulu.trade.charts.models.ChartCandlestickModel;
import zulu.trade.charts.models.ChartIndicatorModel;
import zulu.trade.charts.stockchart.ChartItem;
import zulu.trade.charts.stockchart.ChartSLine;
import zulu.trade.charts.stockchart.ZuluStockChartView;
import zulu.trade.charts.stockchart.providers.DoubleAxisLabelFormatProvider;
import zulu.trade.charts.stockchart.providers.TimeAxisLabelFormatProvider;
import zulu.trade.charts.utils.ChartUtils;

public class ChartCandlesticks extends ZuluStockChartView {

    final String OVERLAY = "Overlay";
    final String VOLUME = "Volume";

    final String SMA ="SMA";
    final String EMA ="EMA";

    final String BB ="BB";
    final String BB_SMA ="BB SMA";
    final String BB_UPPER ="BB Upper";
    final String BB_LOWER ="BB Lower";

    final String MACD = "MACD";
    final String MACD_SIGNAL = "MACD Signal";
    final String MACD_HISTOGRAM = "MACD Histogram";

    final String RSI = "RSI";
    final String PSAR = "PSAR";

    /**
     * Stored by setChart and returned by getPeriod; divided by 1440 with integer division before
     * choosing a date format, so 60 gives 0 and 2880 gives 2.
     */
    private int period = 60;
    /**
     * Last price applied by updateNow. It starts as NaN, so the first real price always differs
     * from it. It is not reset by setChart or updateChart.
     */
    double prev = Double.NaN;

    /**
     * Also serves as the lock for adding, removing and saving indicators. A shared-area indicator
     * maps to areaChart itself.
     */
    private HashMap<ChartIndicatorModel, Area> indicators = new HashMap<>();

    Area areaChart;
    ChartSLine nowLine;
    StockSeries stockSeries;
    BarSeries volumeSeries;

    public ChartCandlesticks(Context context, AttributeSet attrs) {
        super(context, attrs);

        enableCachedDrawing();

        xFormatProvider = new TimeAxisLabelFormatProvider();
        yFormatProvider = new DoubleAxisLabelFormatProvider();

        areaChart = new Area();
        areaChart.setName(ChartCandlesticks.class.getSimpleName());
        fixAreaAppearance(areaChart);
        // The price axis does not draw its own last value, because nowLine is set to show the
        // current value on that same side.
        areaChart.getAxis(getAxisSide()).setLabelFormatProvider(yFormatProvider);
        areaChart.getAxis(getAxisSide()).setDrawLastValue(false);
        areaChart.getBottomAxis().setLabelFormatProvider(xFormatProvider);
        getAreas().add(areaChart);


        nowLine = new ChartSLine();
        nowLine.getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.chart_candles_now));

        fixTextAppearance(nowLine.getAppearance(), ContextCompat.getColor(getContext(), R.color.chart_txt_highlight));

        nowLine.setAxisSide(getAxisSide());
        nowLine.getAppearance().setOutlineWidth(2);
        nowLine.setShowValue(true);
        nowLine.setArea(areaChart);

        stockSeries = new StockSeries();
        // A null name keeps the candles out of the legend, since updateLegend skips unnamed
        // series.
        stockSeries.setName(null);
        stockSeries.getFallAppearance().setFillColors(ContextCompat.getColor(getContext(), R.color.chart_candles_fall_fill));
        stockSeries.getFallAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_candles_fall));
        stockSeries.getRiseAppearance().setFillColors(ContextCompat.getColor(getContext(), R.color.chart_candles_rise_fill));
        stockSeries.getRiseAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_candles_rise));
        stockSeries.setYAxisSide(getAxisSide());

        fixTextAppearance(stockSeries.getAppearance(), ContextCompat.getColor(getContext(), R.color.chart_candles_now));

        areaChart.getSeries().add(stockSeries);

        volumeSeries = new BarSeries();
        volumeSeries.setName(VOLUME);
        volumeSeries.getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.chart_candles_volume));
        volumeSeries.setYAxisSide(getAxisSide());
    }

    /**
     * Replaces the whole data set, so it is the call that makes updateChart usable; updateChart
     * returns early while the series is empty.
     */
    public void setChart(ChartCandlestickModel dataCandles, int period) {
        // Set data to the chart

        if (areaChart == null || stockSeries == null || nowLine == null)
            return;

        this.period = period;

        ((TimeAxisLabelFormatProvider) xFormatProvider).setFormat(ChartUtils.getDateFormat(getContext(), period / 1440));

        ((DoubleAxisLabelFormatProvider) yFormatProvider).setDigits(dataCandles.digits);

        // Old points are cleared first so a reload never mixes two data sets.
        stockSeries.getPoints().clear();

        stockSeries.getPoints().addAll(dataCandles.candlesticks);
        stockSeries.setLastValue(dataCandles.now);

        volumeSeries.getPoints().clear();
        volumeSeries.getPoints().addAll(dataCandles.volume);

        nowLine.setValue(dataCandles.now);

        globalAxisRange.setViewValues(AxisRange.ViewValues.SCROLL_TO_LAST);
        // The shared X range runs from the first candle ID (min) to the last (max), so candles are
        // expected in ascending ID order. IDs are parsed as longs, so a non-numeric ID throws
        // NumberFormatException.
        if (stockSeries.getPointCount() > 0)
            globalAxisRange.setMaxMinValues(Long.parseLong(String.valueOf(stockSeries.getLastPoint().getID())), Long.parseLong(String.valueOf(stockSeries.getFirstPoint().getID())));

        updateGridAxisSize(dataCandles.candlesticks);

        repaint();
    }

    /**
     * Merges a fresh batch by candle ID against the current last candle. The candlesticks and
     * volume lists must line up index by index. For example, with a last ID of 100 and incoming
     * IDs 90, 100 and 110, 90 is ignored, 100 overwrites the last candle's OHLC and volume, and
     * 110 is appended.
     */
    public void updateChart(ChartCandlestickModel dataCandles) {

        if (areaChart == null || stockSeries == null || nowLine == null || stockSeries.getPointCount() == 0)
            return;

        StockPoint lastCandle = (StockPoint) stockSeries.getLastPoint();
        BarPoint lastVolume = (BarPoint) volumeSeries.getLastPoint();

        // Kept fixed for the whole loop, so every incoming candle newer than the original last one
        // is appended, in the order given.
        long lastCandleId = Long.parseLong(lastCandle.getID().toString());

        double lastValue = Double.NaN;

        for (int i = 0; i < dataCandles.candlesticks.size(); i++) {
            StockPoint currentCandle = dataCandles.candlesticks.get(i);
            BarPoint currentVolume = dataCandles.volume.get(i);

            long currentId = Long.parseLong(currentCandle.getID().toString());

            if ( lastCandleId == currentId ) {
                lastCandle.setValues(currentCandle.getOpen(), currentCandle.getHigh(), currentCandle.getLow(), currentCandle.getClose());
                // Only value index 1 of the volume bar is copied.
                lastVolume.setValueAt(1, currentVolume.getValueAt(1));

            } else if ( lastCandleId < currentId ) {
                stockSeries.getPoints().add(currentCandle);
                lastValue = currentCandle.getClose();

                volumeSeries.getPoints().add(currentVolume);
            }
        }

        // When nothing was appended, the price falls back to the close of the existing last
        // candle, which the loop may just have overwritten.
        if ( Double.isNaN(lastValue))
            lastValue = lastCandle.getClose();

        stockSeries.setLastValue(lastValue);

        // Set current chart price line
        nowLine.setValue(lastValue);

        globalAxisRange.setViewValues(AxisRange.ViewValues.SCROLL_TO_LAST);

        updateGridAxisSize(dataCandles.candlesticks);

        repaint();
    }

    /**
     * Inserts the batch in front of the current points, keeping the batch's own order. No IDs are
     * checked here, and the X range is not recalculated.
     */
    public void updateChartHistory(ChartCandlestickModel dataCandles) {

        if (areaChart == null || stockSeries == null || nowLine == null)
            return;

        stockSeries.getPoints().addAll(0, dataCandles.candlesticks);
        volumeSeries.getPoints().addAll(0, dataCandles.volume);

        updateGridAxisSize(dataCandles.candlesticks);

        repaint();
    }

    /**
     * Feeds one live price into the last candle. It returns true only when the price differs from
     * the previous one and there is at least one candle. For example, a candle with low 1.10 and
     * high 1.20 given 1.25 gets high 1.25 and close 1.25. A NaN price compared with the initial
     * NaN counts as equal and is ignored.
     */
    public boolean updateNow(double now) {

        if (areaChart == null || stockSeries == null || nowLine == null)
            return false;

        if (Double.compare(this.prev, now) != 0 && stockSeries.getPointCount() != 0) {
            StockPoint lastPoint = (StockPoint) stockSeries.getPoints().get(stockSeries.getPointCount() - 1);
            if (Double.compare(now, lastPoint.getLow()) < 0) {
                lastPoint.setLow(now);
            }

            if (Double.compare(now, lastPoint.getHigh()) > 0) {
                lastPoint.setHigh(now);
            }

            lastPoint.setClose(now);

            stockSeries.setLastValue(now);
            nowLine.setValue(now);

            this.prev = now;
            repaint();
            return true;
        }

        return false;
    }

    /**
     * Returns the first candle's ID as a long, or 0 when there are no candles.
     */
    public long getFirstDate() {
        if (stockSeries == null || stockSeries.getPointCount() <= 0) {
            return 0;
        } else {
            return Long.parseLong(stockSeries.getFirstPoint().getID().toString());
        }

    }

    /**
     * Returns the last candle's ID as a long, or 0 when there are no candles.
     */
    public long getLastDate() {
        if (stockSeries == null || stockSeries.getPointCount() <= 0) {
            return 0;
        } else {
            return Long.parseLong(stockSeries.getLastPoint().getID().toString());
        }
    }


    /**
     * Changes only the time label format of the main area's bottom axis. The value returned by
     * getPeriod stays whatever setChart stored.
     */
    public void setPeriod(final int period) {

        ((TimeAxisLabelFormatProvider) areaChart.getBottomAxis().getLabelFormatProvider()).setFormat(ChartUtils.getDateFormat(getContext(), period / 1440));

    }

    public int getCandlesticksCount() {
        if (stockSeries == null)
            return 0;

        return stockSeries.getPointCount();
    }

    public ArrayList<StockPoint> getCandlestickData() {
        if (stockSeries == null)
            return new ArrayList<>();

        return stockSeries.getPoints();
    }

    public ArrayList<BarPoint> getVolumeData() {
        if (stockSeries == null)
            return new ArrayList<>();

        return volumeSeries.getPoints();
    }

    public int getPeriod() {
        return period;
    }

    /**
     * Passing no series only registers the indicator's area; drawing then relies on series already
     * held by the model.
     */
    public ArrayList<ChartItem> addIndicator(final ChartIndicatorModel indicator) {
        return addIndicator(indicator, null);
    }
    /**
     * Finds or creates the indicator's area, then swaps its series for the given ones (or keeps
     * the model's own), styles them by plot type, aligns some of them to candle IDs and adds them
     * to the area. The ChartItem list is filled only the first time an indicator is registered;
     * later calls return it empty.
     */
    public ArrayList<ChartItem> addIndicator(final ChartIndicatorModel indicator, AbstractSeries[] series) {

        ArrayList<ChartItem> chartItems = new ArrayList<>();

        if (indicator == null)
            return chartItems;

        synchronized (indicators) {

            Area area = indicators.get(indicator);

            if (area == null) {

                // A separate-axis area shares globalAxisRange and the label formats with the main
                // chart, so it scrolls and zooms together with the candles.
                if (indicator.plot_on_separate_axis) {

                    area = new Area();
                    area.setName(indicator.key);
                    fixAreaAppearance(area);
                    area.getAxis(getAxisSide()).setDrawMaxMin(false);
                    area.getAxis(getAxisSide()).setLabelFormatProvider(yFormatProvider);
                    area.getBottomAxis().setLabelFormatProvider(xFormatProvider);
                    area.getBottomAxis().setGlobalAxisRange(globalAxisRange);
                    getAreas().add(area);


                } else
                    area = areaChart;

                indicators.put(indicator, area);
                chartItems = updateChartItems(area);
            }

            // Nothing more to do when neither the model nor the caller supplies series.
            if (area == null || (indicator.series == null && series == null))
                return chartItems;

            // Remove exist series
            for (int i = 0; indicator.series != null && i < indicator.series_count; i++) {
                area.getSeries().remove(indicator.series[i]);
            }

            // Add new series
            if (series != null ) {
                indicator.series = series;
            }

            // Colors come from ChartUtils.parseColor on series_plot_colors[i], with the
            // index-based ChartUtils.getColor value as its second argument. Candlestick series use
            // that color for both rise and fall fills, and column series for all colors. Other
            // types start fully transparent; scatter then shows points at 0.8 percent size, and
            // plain lines get only an outline color.
            for (int i = 0; i < indicator.series_count; i++) {
                if ("candlestick".equals(indicator.series_plot_types[i])) {
                    ((StockSeries) indicator.series[i]).getFallAppearance().setFillColors(ChartUtils.parseColor(indicator.series_plot_colors[i], ChartUtils.getColor(getContext(), i)));
                    ((StockSeries) indicator.series[i]).getFallAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_candles_secondary));
                    ((StockSeries) indicator.series[i]).getRiseAppearance().setFillColors(ChartUtils.parseColor(indicator.series_plot_colors[i], ChartUtils.getColor(getContext(), i)));
                    ((StockSeries) indicator.series[i]).getRiseAppearance().setOutlineColor(ContextCompat.getColor(getContext(), R.color.chart_candles_secondary));
                } else if ("column".equals(indicator.series_plot_types[i])) {
                    indicator.series[i].getAppearance().setAllColors(ChartUtils.parseColor(indicator.series_plot_colors[i], ChartUtils.getColor(getContext(), i)));
                } else {
                    indicator.series[i].getAppearance().setAllColors(ContextCompat.getColor(getContext(), R.color.transparent));
                    if ("scatter".equals(indicator.series_plot_types[i])) {
                        ((LinearSeries) indicator.series[i]).setPointsVisible(true);
                        ((LinearSeries) indicator.series[i]).getPointAppearance().setAllColors(ChartUtils.parseColor(indicator.series_plot_colors[i], ChartUtils.getColor(getContext(), i)));
                        ((LinearSeries) indicator.series[i]).setPointSizeInPercents(0.8f);
                    } else {
                        indicator.series[i].getAppearance().setOutlineColor(ChartUtils.parseColor(indicator.series_plot_colors[i], ChartUtils.getColor(getContext(), i)));
                    }
                }
                indicator.series[i].setYAxisSide(getAxisSide());

                // For these keys the series is rebuilt to hold one point per candle from its first
                // matching ID onward.
                if ( "Acceleration".equalsIgnoreCase(indicator.key) || ("RainbowOscillator".equalsIgnoreCase(indicator.key) && "column".equals(indicator.series_plot_types[i])) ||
                        "Awesome".equalsIgnoreCase(indicator.key) || "Gator".equalsIgnoreCase(indicator.key) ||
                        "BWMFI".equalsIgnoreCase(indicator.key)  ||  VOLUME.equalsIgnoreCase(indicator.key) ||
                        "Fractals".equalsIgnoreCase(indicator.key) || "HeikinAshi".equalsIgnoreCase(indicator.key)) {

                    AbstractSeries series_shifted;

                    if ("column".equals(indicator.series_plot_types[i])) {
                        series_shifted = new BarSeries();
                    } else if ("candlestick".equals(indicator.series_plot_types[i])) {
                        series_shifted = new StockSeries();
                    } else {
                        series_shifted = new LinearSeries();
                    }

                    int k = 0;

                    // Align indicator points with the candle IDs, filling gaps with hidden points
                    for (StockPoint point : stockSeries.getPoints()) {
                        // Candles before the series' first point ID are skipped while k is 0.
                        // After that, each candle gets either the next indicator point with the
                        // same ID or a hidden point carrying the candle's ID. For example, with
                        // candles 1 to 5 and indicator points 2 and 4, the result is 2, hidden 3,
                        // 4, hidden 5. An indicator ID missing from the candles stops k from
                        // moving, so every later candle gets a hidden point.
                        if (indicator.series[i].hasPoints() && (k != 0 || Long.parseLong(indicator.series[i].getFirstPoint().getID().toString()) <= Long.parseLong(point.getID().toString())) ) {
                            if (k < indicator.series[i].getPointCount() && point.getID().equals(indicator.series[i].getPointAt(k).getID())) {
                                series_shifted.getPoints().add(indicator.series[i].getPointAt(k));
                                k++;
                            } else {
                                AbstractPoint emptyPoint;
                                if ("column".equals(indicator.series_plot_types[i])) {
                                    // Hidden points take their values from the candle for stock
                                    // and line types; columns get zero.
                                    emptyPoint = new BarPoint(0,0);
                                } else if ("candlestick".equals(indicator.series_plot_types[i])) {
                                    emptyPoint = new StockPoint(point.getOpen(),point.getHigh(),point.getLow(), point.getClose());
                                } else {
                                    emptyPoint = new LinePoint(point.getClose());
                                }
                                emptyPoint.setID(point.getID());
                                emptyPoint.setVisible(false);
                                series_shifted.getPoints().add(emptyPoint);
                            }
                        }
                    }

                    // The rebuilt list replaces the indicator's own points, so the model's series
                    // now holds the placeholders too.
                    indicator.series[i].getPoints().clear();
                    indicator.series[i].getPoints().addAll(series_shifted.getPoints());

                }

                // The offset is the candle count minus the point count; 5 candles and 4 points
                // give an offset of 1.
                indicator.series[i].setIndexOffset(stockSeries.getPointCount() - indicator.series[i].getPointCount());

                area.getSeries().add(indicator.series[i]);
            }

            updateGridAxisSize();
            updateVerticalGridAxisVisibility();

            repaint();
        }

        return chartItems;
    }

    /**
     * Works on a copy of the keys because removeIndicator removes entries from the map during the
     * loop. Re-entering the same lock in removeIndicator is allowed, since Java monitors are
     * reentrant.
     */
    public void removeIndicators(boolean updateChartItems) {

        synchronized (indicators) {
            ArrayList<ChartIndicatorModel> chartIndicators = new ArrayList<>(indicators.keySet());
            for (ChartIndicatorModel indicator : chartIndicators) {
                removeIndicator(indicator, updateChartItems);
            }

            indicators.clear();
        }
    }

    /**
     * A separate-axis indicator loses its whole area; a shared-area one loses only its series. The
     * map entry is removed in both cases. The returned list holds every chart item that sat on the
     * removed area, whether it was moved or deleted.
     */
    public ArrayList<ChartItem> removeIndicator(final ChartIndicatorModel indicator, boolean updateChartItems) {

        ArrayList<ChartItem> chartItems = new ArrayList<>();

        synchronized (indicators) {

            if (indicator == null)
                return chartItems;

            Area area = indicators.get(indicator);
            if (area != null) {

                if (indicator.plot_on_separate_axis) {
                    if (updateChartItems) {
                        // The local list shadows the field of the same name. The loop iterates a
                        // copy because it removes from this.chartItems.
                        ArrayList<ChartItem> chartItemsCopy = new ArrayList<>(this.chartItems);

                        for (ChartItem chartItem : chartItemsCopy) {
                            if (area.equals(chartItem.getArea())) {
                                chartItems.add(chartItem);

                                // Vertical lines are moved to the main area so they stay visible;
                                // every other item on the area is dropped.
                                if (chartItem instanceof ChartSLine && ((ChartSLine) chartItem).isVertical()) {
                                    chartItem.setArea(areaChart);
                                } else {
                                    this.chartItems.remove(chartItem);
                                }
                            }
                        }
                    }

                    getAreas().remove(area);

                } else if (indicator.series != null) {
                    // Remove exist series
                    for (int i = 0; i < indicator.series_count; i++) {
                        area.getSeries().remove(indicator.series[i]);
                    }
                }
            }

            indicators.remove(indicator);

            updateGridAxisSize();
            updateVerticalGridAxisVisibility();

            repaint();
        }
        return chartItems;
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        synchronized (indicators) {
            // Each indicator is saved as its key and its default parameters as a JSON string; see
            // getIndicatorData.
            outState.putParcelableArrayList("chartIndicators", getIndicatorData());
        }
    }

    @Override
    public ArrayList<Bundle> restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        ArrayList<Bundle> chartIndicators = null;

        try {
            chartIndicators = savedInstanceState.getParcelableArrayList("chartIndicators");
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (chartIndicators == null)
            chartIndicators = new ArrayList<>();

        return chartIndicators;
    }

    /**
     * The order follows the HashMap's iteration, not the order the indicators were added.
     * default_parameters must be non-null for every indicator.
     */
    public ArrayList<Bundle> getIndicatorData() {

        synchronized (indicators) {
            ArrayList<Bundle> indicatorsData = new ArrayList<>();
            for (ChartIndicatorModel indicator : indicators.keySet()) {
                Bundle indicatorData = new Bundle();

                indicatorData.putString("key", indicator.key);
                indicatorData.putString("default_parameters", indicator.default_parameters.toJSON().toString());

                indicatorsData.add(indicatorData);
            }

            return indicatorsData;
        }
    }


    public ArrayList<ChartItem> updateChartItems() {
        return updateChartItems(areaChart);
    }

    /**
     * Rebuilds every area's legend from scratch, one square item per named series. The marker
     * color is the point outline for linear series with visible points, the line or bar outline
     * for other linear and bar series, and the falling fill for stock series.
     */
    void updateLegend() {
        for (Area area : getAreas()) {
            area.getLegend().getItems().clear();

            for (SeriesBase series : area.getSeries()) {

                if (series.getName() == null)
                    continue;

                LegendItem legendItem = area.getLegend().addItem();
                legendItem.setText(series.getName());
                legendItem.setMarkerStyle(Legend.MarkerStyle.SQUARE);

                fixTextAppearance(legendItem.getAppearance());

                if (series instanceof LinearSeries) {
                    LinearSeries linearSeries = ((LinearSeries) series);
                    if (linearSeries.isPointsVisible()) {
                        legendItem.getAppearance().setFillColors(linearSeries.getPointAppearance().getOutlineColor());
                    } else
                        legendItem.getAppearance().setFillColors(linearSeries.getAppearance().getOutlineColor());

                } else if (series instanceof BarSeries) {
                    BarSeries barSeries = ((BarSeries) series);
                    legendItem.getAppearance().setFillColors(barSeries.getAppearance().getOutlineColor());

                } else if (series instanceof StockSeries) {
                    StockSeries stockSeries = ((StockSeries) series);
                    legendItem.getAppearance().setFillColors(stockSeries.getFallAppearance().getPrimaryFillColor());
                }

            }
        }
    }

    /**
     * Synchronized on the view itself, a separate lock from the indicators map. invalidate only
     * schedules onDraw; it does not draw now.
     */
    synchronized void repaint() {
        recalc();
        initialDrawingIsPerformed = true;
        updateLegend();
        invalidate();
    }

    /**
     * Changes only the fill of rising candles.
     */
    public void setCandleFillColor(int color) {
        stockSeries.getRiseAppearance().setFillColors(color);
    }

    @Override
    protected float getAxisWidth() {
        return areaChart.getAxis(getAxisSide()).width();
    }

    @Override
    protected Axis.Side getAxisSide() {
        return Axis.Side.RIGHT;
    }

    /**
     * Drops every area, indicator areas included, then puts back the main area with only the
     * candle series. The indicators map is left as it is here.
     */
    @Override
    public void clearChart() {
        stockSeries.getPoints().clear();
        volumeSeries.getPoints().clear();
        getAreas().clear();
        areaChart.getSeries().clear();
        areaChart.getSeries().add(stockSeries);
        getAreas().add(areaChart);
        repaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The price line and crosshair are drawn after the base chart so they appear above it.
        nowLine.draw(fTempRect, canvas, fPaintInfo);

        if (isShowingCrosshair)
            crosshair.draw(fTempRect, canvas, fPaintInfo);

    }

    @Override
    protected int getChartType() {
        return 17;
    }

}
