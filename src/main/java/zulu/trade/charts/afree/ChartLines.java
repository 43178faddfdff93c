/*
 * Builds AFreeChart time-series charts from ChartMultiLineModel data. Each line's points become a
 * TimeSeries keyed by minute, and the series are gathered into one TimeSeriesCollection that
 * shares a single renderer. The int-period overloads turn the period into a date format through
 * ChartUtils and pass it to the SimpleDateFormat versions. Those versions both end in the private
 * fixChart, which creates the chart, applies the inherited styling helpers and sets up the axes.
 * When no series has any points, the axes are hidden and the chart title shows a message instead.
 */
package zulu.trade.charts.afree;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.DateAxis;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYDifferenceRenderer;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.time.Minute;
import org.afree.data.time.TimeSeries;
import org.afree.data.time.TimeSeriesCollection;
import org.afree.graphics.SolidColor;

import zulu.trade.charts.R;
import zulu.trade.charts.models.ChartLineModel;
import zulu.trade.charts.models.ChartMultiLineModel;
import zulu.trade.charts.stockchart.providers.MoneyAxisLabelFormatProvider;
import zulu.trade.charts.utils.ChartUtils;

/**
 * Lines chart
 */
public class ChartLines extends ChartAFree {

    /**
     * Passes chartType -1, which matches neither 30 nor 5, so the result has per-line colors, a 3f
     * stroke and a range axis that is not inverted.
     */
    public static AFreeChart getLineChart(Context c, ChartMultiLineModel data, int timePeriod) {
        return getLineChart(c, data, -1, timePeriod);
    }

    public static AFreeChart getLineChart(Context c, ChartMultiLineModel data, int chartType, int timePeriod) {
        return getLineChart(c, data, chartType, ChartUtils.getDateFormat(c, timePeriod));
    }

    public static AFreeChart getLineChart(Context c, ChartMultiLineModel data, int chartType, SimpleDateFormat dateFormat) {
        // Null data gives a null chart rather than an empty one.
        if (data == null) {
            return null;
        }
        TimeSeriesCollection dataCollection = new TimeSeriesCollection();
        String msg = "";
        XYLineAndShapeRenderer renderer = null;
        // msg is overwritten on every pass, so only the last line's msg can become the title of an
        // empty chart.
        for (int i = 0; i < data.lines.size(); i++) {
            ChartLineModel line = data.lines.get(i);
            msg = line.msg;
            TimeSeries s = new TimeSeries(line.name);
            for (int n = 0; n < line.points.size(); n++) {
                // Each point ID must parse as a long of epoch milliseconds, or Long.parseLong
                // throws. Minute drops the seconds and addOrUpdate replaces, so two points in the
                // same minute, such as 10:00:05 and 10:00:40, keep only the later value.
                s.addOrUpdate(new Minute(new Date(Long.parseLong(line.points.get(n).getID().toString()))), line.points.get(n).getValue());
            }
            // k is the index the series gets if it is added. An empty line is skipped, but its
            // renderer settings still land on k, and the next non-empty line reuses k and
            // overwrites them. For example, lines A (empty) and then B both get k = 0, so B's
            // settings at index 0 stand.
            int k = dataCollection.getSeriesCount();
            if (s.getItemCount() > 0) {
                dataCollection.addSeries(s);
            }
            // one renderer keeps the settings of every series
            if (chartType == 30) {
                // With chartType 30, every series uses palette color 0 and a 6f stroke on an
                // XYSPLineAndShapeRenderer. Other types use each line's own color and a 3f stroke.
                if (renderer == null) {
                    renderer = new XYSPLineAndShapeRenderer();
                }
                renderer.setSeriesPaintType(k, new SolidColor(ChartUtils.getColor(c, 0)));
                renderer.setSeriesStroke(k, 6f);
            } else {
                if (renderer == null) {
                    renderer = new XYLineAndShapeRenderer();
                }
                // The fallback color is indexed by i, the line's position in the model, not by k,
                // so skipped empty lines still shift the palette.
                renderer.setSeriesPaintType(k, new SolidColor(ChartUtils.parseColor(line.color, ChartUtils.getColor(c, i))));
                renderer.setSeriesStroke(k, 3f);
            }
            renderer.setSeriesShapesVisible(k, false);
        }
        return fixChart(c, chartType, dataCollection, renderer, msg, dateFormat);

    }

    public static AFreeChart getAreaChart(Context c, ChartMultiLineModel data, int timePeriod) {
        return getAreaChart(c, data, -1, timePeriod);
    }

    public static AFreeChart getAreaChart(Context c, ChartMultiLineModel data, int chartType, int timePeriod) {
        return getAreaChart(c, data, chartType, ChartUtils.getDateFormat(c, timePeriod));
    }

    /**
     * Only the first line is drawn, and data.lines must hold at least one entry or get(0) throws.
     */
    public static AFreeChart getAreaChart(Context c, ChartMultiLineModel data, int chartType, SimpleDateFormat dateFormat) {
        if (data == null) {
            return null;
        }
        XYDifferenceRenderer dFRender;
        ChartLineModel line = data.lines.get(0);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(c,R.color.chart_area));
        dFRender = new XYDifferenceRenderer();
        dFRender.setSeriesStroke(0, 3f);
        dFRender.setSeriesPaintType(0, new SolidColor(ChartUtils.getColor(c, 0)));
        // The same paint fills both positive and negative regions, so the fill color does not
        // depend on the sign of the difference.
        dFRender.setPositivePaint(paint);
        dFRender.setNegativePaint(paint);
        TimeSeriesCollection dataCollection = new TimeSeriesCollection();
        TimeSeries s = new TimeSeries(line.name);
        for (int n = 0; n < line.points.size(); n++) {
            s.addOrUpdate(new Minute(new Date(Long.parseLong(line.points.get(n).getID().toString()))), line.points.get(n).getValue());
        }
        if (s.getItemCount() > 0) {
            dataCollection.addSeries(s);
        }
        // Passes an empty msg, so an area chart with no points gets a blank title.
        return fixChart(c, chartType, dataCollection, dFRender, "", dateFormat);

    }

    private static AFreeChart fixChart(Context c, int chartType, TimeSeriesCollection dataCollection, XYItemRenderer renderer, String msg, SimpleDateFormat dateFormat) {
        // The chart has no title and no axis labels. The legend is created, with tooltips and URLs
        // off, so that it exists to be toggled below.
        AFreeChart chart = ChartFactory.createTimeSeriesChart(null, null, null, dataCollection, true, false, false);
        fixChart(c, chart);
        // The legend is shown only with two or more series.
        chart.getLegend().setVisible(dataCollection.getSeriesCount() > 1);
        XYPlot plot = chart.getXYPlot();
        fixPlot(c, plot, renderer);
        // These casts rely on createTimeSeriesChart building a NumberAxis for the range and a
        // DateAxis for the domain.
        NumberAxis nAxis = (NumberAxis) plot.getRangeAxis();
        DateAxis dAxis = (DateAxis) plot.getDomainAxis();
        if (dataCollection.getSeriesCount() > 0) {
            fixAxis(c, nAxis, false);
            nAxis.setNumberFormatOverride(new MoneyAxisLabelFormatProvider());
            if (chartType == 5) {
                // chartType 5 inverts the range axis, so larger values are drawn lower.
                nAxis.setInverted(true);
            }
            fixAxis(c, dAxis, false);
            // Set the desired date format
            dAxis.setDateFormatOverride(dateFormat);
            dAxis.setAutoTickUnitSelection(true);
            dAxis.setAutoRange(true);
        } else {
            // With no series, msg becomes the title and both axes are hidden.
            chart.setTitle(msg);
            nAxis.setVisible(false);
            dAxis.setVisible(false);
        }

        return chart;
    }

}
