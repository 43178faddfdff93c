/*
 * Shows the result of one backtest simulation: ROI, profit, ending balance, trades received and a
 * chart of the investor and trader series. The data-taking updateSimulation fills these views and
 * remembers the simulation's pid. The no-argument updateSimulation then uses that pid to ask
 * SimulateController to simulate again. Touch events pass through the gesture detector given to
 * the constructor before any child sees them.
 */
package com.privitec.core.simulate;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.controller.SimulateController;
import com.privitec.controller.models.BacktestSimulationModel;
import com.privitec.controller.util.Format;
import com.privitec.controller.util.Validate;

import java.util.ArrayList;

import org.stockchart.core.Area;
import org.stockchart.core.LegendItem;

import zulu.trade.charts.ChartSimulate;

public class LayoutSimulateChart extends FrameLayout {
    /**
     * -1 means no simulation has been shown yet, and the no-argument updateSimulation does nothing
     * while it holds that value.
     */
    public int pid = -1;

    private TextView roi, profit, ending, received;

    private ChartSimulate chart;

    private GestureDetector gestureDetector;

    /**
     * Inflates nothing and leaves the text views, chart and gesture detector unset; only the
     * two-argument constructor builds the layout.
     */
    public LayoutSimulateChart(Context context) {
        super(context);
    }

    public LayoutSimulateChart(Context context, GestureDetector gestureDetector) {
        super(context);

        this.gestureDetector = gestureDetector;

        final View layout = View.inflate(context, R.layout.simulate_chart, null);

        this.roi = (TextView) layout.findViewById(R.id.simulate_chart_roi);
        this.profit = (TextView) layout.findViewById(R.id.simulate_chart_profit);
        this.ending = (TextView) layout.findViewById(R.id.simulate_chart_ending);
        this.received = (TextView) layout.findViewById(R.id.simulate_chart_received);

        ArrayAdapter<Object> adapterSpinner = new ArrayAdapter<>(getContext(), R.layout.spinner_item, new ArrayList<Object>());
        adapterSpinner.setDropDownViewResource(R.layout.spinner_dropdown_item);

        this.chart = (ChartSimulate) layout.findViewById(R.id.simulate_chart);

        // The icon is chosen after the toggle, so it always shows the crosshair's new state.
        layout.findViewById(R.id.chartCrosshair).setOnClickListener(v -> {
            chart.toggleCrosshair();
            ((ImageView) v).setImageDrawable(context.getDrawable(chart.isShowingCrosshair() ? R.drawable.ic_my_location_toolbar_24dp : R.drawable.ic_location_disabled_toolbar_24dp));
        });

        addView(layout);
    }

    public void updateSimulation() {
        if (pid != -1)
            SimulateController.getInstance().simulateById(pid);
    }

    public void updateSimulation(BacktestSimulationModel data, String currency, double baseAmount, int timeFrame) {
        pid = data.pid;

        // Profit is rounded to one decimal, and ROI is then worked out from that rounded value: a
        // base of 1000 and a final balance of 1150 give a profit of 150.0 and an ROI of 15.0%.
        double profit = Validate.round((data.finalBalance - baseAmount), 1);

        roi.setText(String.format("%s%%", Validate.round(profit / baseAmount * 100d, 1)));
        // A profit of exactly zero is coloured as winning.
        this.profit.setTextColor(ContextCompat.getColor(getContext(), profit >= 0 ? R.color.winning : R.color.losing));
        this.profit.setText(Format.currency(currency, "###,##0.##", profit));
        ending.setText(Format.currency(currency, "###,##0.##", data.finalBalance));
        received.setText(String.valueOf(data.tradesExecutedOnUser));

        chart.setChart(data.uchart, data.pchart, timeFrame);

        // Only the first area named "A1" is searched; its "User" and "Trader" legend entries are
        // swapped for localized labels, and the loop stops there.
        for (Area area : chart.getAreas()) {
            if ("A1".equalsIgnoreCase(area.getName())) {
                for (LegendItem i : area.getLegend().getItems()) {
                    if ("User".equalsIgnoreCase(i.getText()))
                        i.setText(getResources().getString(R.string.Investor));
                    else if ("Trader".equalsIgnoreCase(i.getText()))
                        i.setText(getResources().getString(R.string.Trader));
                }
                break;
            }
        }
    }

    public void clearChart() {
        roi.setText("");
        profit.setText("");
        ending.setText("");
        received.setText("");
        chart.clearChart();
    }

    public void setChartVisibility(int visibility) {
        chart.setVisibility(visibility);
    }

    /**
     * Whenever the detector reports that it handled the event, the gesture is taken from the child
     * views, the chart included.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return gestureDetector.onTouchEvent(e);
    }
}
