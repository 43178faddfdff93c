/*
 * Static styling helpers for AFreeChart charts, subclassed by the chart builders. fixChart gives
 * the chart and its legend, when there is one, the fill background and text colours. fixPlot
 * installs the renderer, draws only the range gridlines, puts the range axis on the left and hides
 * the outline. fixAxis sets the tick font and colour, and shows or hides the axis line. The font
 * is built once and kept in a static field.
 */
package zulu.trade.charts.afree;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.afree.chart.AFreeChart;
import org.afree.chart.axis.AxisLocation;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.ui.RectangleInsets;

import zulu.trade.charts.R;

class ChartAFree {
    private static Font fonts;

    static void fixChart(Context context, AFreeChart chart) {
        chart.setBackgroundPaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_fill)));
        chart.setBorderVisible(false);
        chart.setPadding(new RectangleInsets(0,0,0,0));

        // Only a chart created with a legend is styled here.
        if (chart.getLegend()!=null) {
            chart.getLegend().setBorder(0,0,0,0);
            chart.getLegend().setBackgroundPaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_fill)));
            chart.getLegend().setItemPaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_txt)));
            chart.getLegend().setItemFont(getFont(context));
        }

    }

    static void fixPlot(Context context, XYPlot plot, XYItemRenderer renderer) {
        plot.setRenderer(renderer);
        plot.setBackgroundPaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_fill)));
        plot.setRangeGridlinePaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_axis)));
        plot.setRangeGridlineStroke(1.5f);
        plot.setDomainGridlinesVisible(false);
        plot.setRangeAxisLocation(AxisLocation.TOP_OR_LEFT);
        plot.setOutlineVisible(false);
    }

    static void fixAxis(Context context, ValueAxis axis, boolean isDown) {
        axis.setTickLabelFont(getFont(context));
        axis.setTickLabelPaintType(new SolidColor(ContextCompat.getColor(context, R.color.chart_txt)));
        // ChartBars passes true for the domain axis and false for the range axis, so only the
        // bottom axis shows a line.
        axis.setAxisLineVisible(isDown);
        axis.setAxisLineStroke(1.5f);
    }

    /**
     * The font size comes from the dimension of the first context that calls this. Later calls
     * reuse that font even if their context gives a different size.
     */
    static Font getFont(Context context) {
        if (fonts == null) {
            fonts = new Font("SansSerif", 0, ((int) context.getResources().getDimension(R.dimen.chart_txt)));
        }
        return fonts;
    }
}
