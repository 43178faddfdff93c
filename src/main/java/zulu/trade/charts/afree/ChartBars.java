/*
 * Builds a bar chart from a ChartBarModel. Each set becomes one XYSeries whose x values are the
 * indices 0 to n-1. Its colour comes from the set, with palette entry i passed as the fallback. A
 * stacked renderer or a clustered renderer is chosen from the model. The bar width depends on how
 * many items the first series has, and the bottom axis shows the model's x labels instead of
 * numbers, through a ChoiceFormat.
 */
package zulu.trade.charts.afree;

import android.content.Context;
import android.util.Pair;

import java.text.ChoiceFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartFactory;
import org.afree.chart.axis.NumberAxis;
import org.afree.chart.axis.NumberTickUnit;
import org.afree.chart.axis.TickUnitSource;
import org.afree.chart.axis.TickUnits;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.renderer.xy.ClusteredXYBarRenderer;
import org.afree.chart.renderer.xy.StackedXYBarRenderer;
import org.afree.chart.renderer.xy.StandardXYBarPainter;
import org.afree.chart.renderer.xy.XYBarRenderer;
import org.afree.data.xy.DefaultTableXYDataset;
import org.afree.data.xy.XYSeries;
import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;

import zulu.trade.charts.models.ChartBarModel;
import zulu.trade.charts.models.ChartBarSetModel;
import zulu.trade.charts.utils.ChartUtils;

public class ChartBars extends ChartAFree {
    public static AFreeChart getChart(Context context, ChartBarModel chart) {
        // A null model gives a null chart.
        if (chart == null) return null;

        // Creating renderer
        XYBarRenderer renderer = null;
        if (chart.isStacked) {
            renderer = new StackedXYBarRenderer();
        } else {
            renderer = new ClusteredXYBarRenderer();
        }
        // Making renderer look sharp
        renderer.setShadowVisible(false);
        renderer.setBarPainter(new StandardXYBarPainter());

        // Preparing data
        ArrayList<Pair<XYSeries, PaintType>> data = new ArrayList<Pair<XYSeries, PaintType>>();
        for (int i = 0; i< chart.set.size(); i++) {
            ChartBarSetModel set = chart.set.get(i);
            // The series are neither auto-sorted nor allowed duplicate x values; the index x
            // values never repeat.
            XYSeries series = new XYSeries(set.name, false, false);
            for (int j = 0; j< set.y.size(); j++) {
                series.add(j, set.y.get(j));
            }
            // In stacked mode each set is put at the front, so the drawing order is reversed. Each
            // colour travels with its series in the pair, so a set keeps colour index i; for sets
            // A, B and C the order is C, B, A, and C still uses palette entry 2.
            if (chart.isStacked) {
                data.add(0, Pair.create(series, new SolidColor(ChartUtils.parseColor(set.color, ChartUtils.getColor(context, i)))));
            } else {
                data.add(Pair.create(series, new SolidColor(ChartUtils.parseColor(set.color, ChartUtils.getColor(context, i)))));
            }
        }

        // Preparing dataset
        DefaultTableXYDataset dataset = new DefaultTableXYDataset();
        for (int i = 0; i< data.size(); i++) {
            Pair<XYSeries, PaintType> pair = data.get(i);
            dataset.addSeries(pair.first);
            // Renderer paint index i matches dataset series index i, because both come from the
            // same pass over data.
            renderer.setSeriesPaintType(i,pair.second);
        }

        // Setting paddings
        if (dataset.getSeriesCount()>0) {
            // Bars are centred on their index. Only the first series' count is read: 25 items give
            // width 0.75, and 40 or more give 0.65.
            dataset.setIntervalPositionFactor(0.5);
            if (dataset.getItemCount(0)>=40) {
                dataset.setIntervalWidth(0.65);
            } else if (dataset.getItemCount(0)>=20) {
                dataset.setIntervalWidth(0.75);
            } else {
                dataset.setIntervalWidth(0.85);
            }
        }

        // Setting up chart instance
        AFreeChart buff = ChartFactory.createXYBarChart(
                null,
                null,
                false,
                null,
                dataset,
                PlotOrientation.VERTICAL,
                true,
                false,
                false
        );

        // Fixing
        fixChart(context, buff);

        // Getting plot
        XYPlot plot = buff.getXYPlot();
        fixPlot(context, plot, renderer);

        // Getting and fixing axes
        ValueAxis axis2 = plot.getRangeAxis();
        // The range axis gets no axis line and the domain axis does.
        fixAxis(context, ((NumberAxis)axis2), false);
        ValueAxis axis = plot.getDomainAxis();
        fixAxis(context, ((NumberAxis)axis), true);
        ((NumberAxis) axis).setStandardTickUnits(domainTickUnits(chart.x));
        ((NumberAxis) axis).setAutoRange(true);
        ((NumberAxis) axis).setAutoTickUnitSelection(true);
        ((NumberAxis) axis).setVerticalTickLabels(true);

        return buff;
    }

    /**
     * Maps an axis value to a label. The limits are [just below 0, 0, 1, …, n-1, just above n-1]
     * and the labels are ["", X0, …, Xn-1, ""]. ChoiceFormat takes the label of the largest limit
     * not above the value, so with 3 labels, 1.5 shows X1 and both 2.5 and -1 show an empty label.
     */
    private static TickUnitSource domainTickUnits(List<String> X) {
        int len = X.size();
        int len2 = len + 2;
        double[] limitsarr = new double[len2];
        String[] tickarr = new String[len2];
        for (int i = 0; i < len; i++) {
            limitsarr[i + 1] = i;
            String buff = X.get(i);
            // A label over 13 characters becomes its first 10 characters plus "...", for 13
            // characters in all; a 14-character label loses its last 4 characters.
            if (buff.length()>13) {
                buff = buff.substring(0, 10) + "...";
            }
            tickarr[i + 1] = buff;
        }
        limitsarr[0] = ChoiceFormat.previousDouble(0.);
        limitsarr[len+1] = ChoiceFormat.nextDouble(len-1);
        tickarr[0] = ""; tickarr[len+1] = "";
        ChoiceFormat dateformat = new ChoiceFormat(limitsarr, tickarr);

        TickUnits units = new TickUnits();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, 2-len);


        units.add(new NumberTickUnit(0, dateformat));
        units.add(new NumberTickUnit(1, dateformat));
        units.add(new NumberTickUnit(2, dateformat));
        units.add(new NumberTickUnit(3, dateformat));
        units.add(new NumberTickUnit(4, dateformat));
        units.add(new NumberTickUnit(5, dateformat));

        return units;
    }
}
