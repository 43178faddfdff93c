/*
 * Builds a pie chart from ChartPieModel. name.get(i) labels each slice and value.get(i) sizes it,
 * then the inherited chart helper and resource colors style the plot. Null data returns null.
 */
package zulu.trade.charts.afree;

import android.content.Context;

import androidx.core.content.ContextCompat;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.plot.PiePlot;
import org.afree.data.general.DefaultPieDataset;
import org.afree.graphics.SolidColor;

import zulu.trade.charts.R;
import zulu.trade.charts.models.ChartPieModel;

/**
 * Pie chart
 */
public class ChartPie extends ChartAFree {

    public static AFreeChart getChart(Context c, ChartPieModel data) {
        if (data == null) {
            return null;
        }
        DefaultPieDataset dataset = new DefaultPieDataset();
        // The loop runs over the names, so value needs at least as many entries. A repeated name
        // replaces the earlier slice's value instead of adding a slice.
        for (int i = 0; i < data.name.size(); i++) {
            dataset.setValue(data.name.get(i), data.value.get(i));
        }
        // The chart has no title, no legend, tooltips on and no URLs, so the plot labels are what
        // identify the slices.
        AFreeChart chart = ChartFactory.createPieChart(null, dataset, false, true, false);
        fixChart(c, chart);
        PiePlot plot = (PiePlot) chart.getPlot();
        plot.setLabelFont(getFont(c));
        plot.setBackgroundPaintType(new SolidColor(ContextCompat.getColor(c,R.color.chart_fill)));
        plot.setLabelLinkPaintType(new SolidColor(ContextCompat.getColor(c,R.color.chart_txt)));
        plot.setLabelOutlinePaint(new SolidColor(ContextCompat.getColor(c,R.color.chart_txt)));
        return chart;
    }

}
