// Stand-in for org.afree.chart.renderer.xy.XYItemRenderer (AFreeChart, not served): draws an XYPlot's series in
// solid colours.
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Path;

import org.afree.chart.plot.Plot;
import org.afree.chart.plot.XYPlot;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.PaintType;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

import java.util.HashMap;
import java.util.Map;

public abstract class XYItemRenderer {

    private final Map<Integer, PaintType> seriesPaintTypes = new HashMap<>();
    private final Map<Integer, Float> seriesStrokes = new HashMap<>();

    public void setSeriesPaintType(int series, PaintType paintType) {
        seriesPaintTypes.put(series, paintType);
    }

    public void setSeriesStroke(int series, float width) {
        seriesStrokes.put(series, width);
    }

    public int getSeriesColor(int series) {
        PaintType paintType = seriesPaintTypes.get(series);
        return paintType != null ? paintType.getColor() : Plot.DEFAULT_COLORS[series % Plot.DEFAULT_COLORS.length];
    }

    public float getSeriesStroke(int series) {
        Float width = seriesStrokes.get(series);
        return width != null ? width : 2f;
    }

    /** {min, max} of the x values, or null without items. */
    public double[] findDomainBounds(XYDataset dataset) {
        // A null dataset throws NullPointerException in this stub, whereas AFreeChart's
        // AbstractXYItemRenderer returns null for it.
        return bounds(dataset, true);
    }

    /** {min, max} of the y values, or null without items. */
    public double[] findRangeBounds(XYDataset dataset) {
        return bounds(dataset, false);
    }

    private static double[] bounds(XYDataset dataset, boolean x) {
        double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            for (int i = 0; i < dataset.getItemCount(s); i++) {
                // NaN values are not skipped here, unlike AFreeChart: one NaN makes min and max
                // NaN, and since NaN > NaN is false, the result is {NaN, NaN}.
                double v = x ? dataset.getXValue(s, i) : dataset.getYValue(s, i);
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        return min > max ? null : new double[]{min, max};
    }

    protected Path linePath(XYPlot plot, RectShape dataArea, int series) {
        Path path = new Path();
        XYDataset dataset = plot.getDataset();
        for (int i = 0; i < dataset.getItemCount(series); i++) {
            float x = (float) plot.getDomainAxis().valueToJava2D(dataset.getXValue(series, i), dataArea, RectangleEdge.BOTTOM);
            float y = (float) plot.getRangeAxis().valueToJava2D(dataset.getYValue(series, i), dataArea, RectangleEdge.LEFT);
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        return path;
    }

    public abstract void drawSeries(Canvas canvas, XYPlot plot, RectShape dataArea);
}
