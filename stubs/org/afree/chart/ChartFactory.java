// Stand-in for org.afree.chart.ChartFactory (AFreeChart, not served): the three chart kinds the app makes.
package org.afree.chart;

import org.afree.chart.axis.DateAxis;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.plot.PiePlot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.afree.data.general.DefaultPieDataset;
import org.afree.data.xy.XYDataset;

/**
 * Every factory method here ignores its axis-label, tooltips and urls arguments. AFreeChart labels
 * the axes and adds tooltip and URL generators when asked.
 */
public class ChartFactory {

    /** Bars are always vertical here. */
    public static AFreeChart createXYBarChart(String title, String xAxisLabel, boolean dateAxis, String yAxisLabel,
                                              XYDataset dataset, PlotOrientation orientation, boolean legend,
                                              boolean tooltips, boolean urls) {
        XYPlot plot = new XYPlot(dataset, dateAxis ? new DateAxis() : new NumberAxis(), new NumberAxis(), new ClusteredXYBarRenderer());
        return new AFreeChart(title, plot, legend);
    }

    public static AFreeChart createTimeSeriesChart(String title, String timeAxisLabel, String valueAxisLabel,
                                                   XYDataset dataset, boolean legend, boolean tooltips, boolean urls) {
        return new AFreeChart(title, new XYPlot(dataset, new DateAxis(), new NumberAxis(), new XYLineAndShapeRenderer()), legend);
    }

    public static AFreeChart createPieChart(String title, DefaultPieDataset dataset, boolean legend, boolean tooltips, boolean urls) {
        return new AFreeChart(title, new PiePlot(dataset), legend);
    }
}
