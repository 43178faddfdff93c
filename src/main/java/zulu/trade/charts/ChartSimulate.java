/*
 * Draws two money-over-time lines, "User" and "Trader", in one chart area, with money labels on
 * the left axis and time labels on the bottom axis. The constructor builds the area and both
 * series once. Each setChart call clears the area and refills it from the given lists. A series
 * and its legend item are added only when that series' list has points. The date format, view
 * length and grid are then updated before recalc and invalidate redraw the view. clearChart
 * removes the series and the legend from the area, and onDraw puts a crosshair on top when one is
 * showing.
 */
package zulu.trade.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.Legend;
import org.stockchart.core.LegendItem;
import org.stockchart.points.LinePoint;
import org.stockchart.series.LinearSeries;

import zulu.trade.charts.stockchart.ZuluStockChartView;
import zulu.trade.charts.stockchart.providers.MoneyAxisLabelFormatProvider;
import zulu.trade.charts.stockchart.providers.TimeAxisLabelFormatProvider;
import zulu.trade.charts.utils.ChartUtils;

public class ChartSimulate extends ZuluStockChartView {
    final String AREA_1 = "A1";
    final String UCHART = "User";
    final String PCHART = "Trader";

    Area areaChart;
    /**
     * Both series objects live for the whole life of the view: setChart clears and refills their
     * points rather than creating new series.
     */
    LinearSeries uSeries;
    LinearSeries pSeries;

    public ChartSimulate(Context context, AttributeSet attrs) {
        super(context, attrs);
        xFormatProvider = new TimeAxisLabelFormatProvider();
        yFormatProvider = new MoneyAxisLabelFormatProvider();
        areaChart = new Area();
        areaChart.setName(AREA_1);
        fixAreaAppearance(areaChart);
        areaChart.getAxis(getAxisSide()).setLabelFormatProvider(yFormatProvider);
        areaChart.getBottomAxis().setLabelFormatProvider(xFormatProvider);
        getAreas().add(areaChart);

        uSeries = new LinearSeries();
        uSeries.setName(UCHART);
        // The fill is transparent so only the outline line shows. The user line takes palette
        // colour 0 and the trader line colour 1, and setChart gives the legend markers the same
        // colours.
        uSeries.getAppearance().setAllColors(ContextCompat.getColor(getContext(),R.color.transparent));
        uSeries.getAppearance().setOutlineColor(ChartUtils.getColor(context,0));
        uSeries.getAppearance().setOutlineWidth(getContext().getResources().getDimension(R.dimen.chart_line));
        // getAxisSide returns LEFT, the axis that got the money label formatter above, so both
        // lines are measured against money labels.
        uSeries.setYAxisSide(getAxisSide());

        pSeries = new LinearSeries();
        pSeries.setName(PCHART);
        pSeries.getAppearance().setAllColors(ContextCompat.getColor(getContext(),R.color.transparent));
        pSeries.getAppearance().setOutlineColor(ChartUtils.getColor(context,1));
        pSeries.getAppearance().setOutlineWidth(getContext().getResources().getDimension(R.dimen.chart_line));
        pSeries.setYAxisSide(getAxisSide());
    }

    @Override
    protected int getChartType() {
        return 16;
    }

    public void setChart(ArrayList<LinePoint> uChart, ArrayList<LinePoint> pChart, int period) {
        // Clearing the legend and the series list first keeps repeated calls from piling up
        // duplicate series or legend entries.
        areaChart.getLegend().getItems().clear();
        areaChart.getSeries().clear();
        uSeries.getPoints().clear();
        pSeries.getPoints().clear();
        // An empty list leaves that line off the area and out of the legend, but it still takes
        // part in the view length and grid sizing below.
        if (uChart.size() > 0) {
            uSeries.getPoints().addAll(uChart);
            areaChart.getSeries().add(uSeries);

            LegendItem uLegend = areaChart.getLegend().addItem();
            uLegend.setText(UCHART);
            uLegend.setMarkerStyle(Legend.MarkerStyle.SQUARE);
            uLegend.getAppearance().setFillColors(ChartUtils.getColor(getContext(),0));
            fixTextAppearance(uLegend.getAppearance());
        }
        if (pChart.size() > 0) {
            pSeries.getPoints().addAll(pChart);
            areaChart.getSeries().add(pSeries);

            LegendItem pLegend = areaChart.getLegend().addItem();
            pLegend.setText(PCHART);
            pLegend.setMarkerStyle(Legend.MarkerStyle.SQUARE);
            pLegend.getAppearance().setFillColors(ChartUtils.getColor(getContext(),1));
            fixTextAppearance(pLegend.getAppearance());
        }
        ((TimeAxisLabelFormatProvider) xFormatProvider).setFormat(ChartUtils.getDateFormat(getContext(), period));
        // The view length is taken from the longer of the two lists.
        globalAxisRange.setMaxMinViewLength(Math.max(uChart.size(), pChart.size()), 10.0);
        // Grid sizing runs once for each list, then recalc lays the area out again and invalidate
        // schedules a redraw.
        updateGridAxisSize(uChart);
        updateGridAxisSize(pChart);
        recalc();
        invalidate();
    }

    @Override
    protected float getAxisWidth() {
        return areaChart.getAxis(getAxisSide()).width();
    }

    @Override
    protected Axis.Side getAxisSide() {
        return Axis.Side.LEFT;
    }

    @Override
    public void clearChart() {
        // The series keep their points here, and only the next setChart replaces them.
        areaChart.getLegend().getItems().clear();
        areaChart.getSeries().clear();
        recalc();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The crosshair is drawn after super.onDraw so that it sits over the chart lines.
        if (isShowingCrosshair) {
            crosshair.draw(fTempRect, canvas, fPaintInfo);
        }
    }
}
