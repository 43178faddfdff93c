// Stand-in for org.afree.chart.renderer.xy.XYBarRenderer (AFreeChart, not served): solid bars, side by side or stacked.
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.afree.chart.plot.XYPlot;
import org.afree.data.xy.DefaultTableXYDataset;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

/**
 * Bars are always flat and shadowless: setShadowVisible and setBarPainter ignore their arguments,
 * unlike AFreeChart, where they turn bar shadows on or off and choose how bars are painted.
 */
public abstract class XYBarRenderer extends XYItemRenderer {

    private final boolean stacked;

    protected XYBarRenderer(boolean stacked) {
        this.stacked = stacked;
    }

    /** Bars have no shadow here. */
    public void setShadowVisible(boolean visible) {
    }

    /** Bars are always painted flat here. */
    public void setBarPainter(StandardXYBarPainter painter) {
    }

    /**
     * A dataset other than DefaultTableXYDataset gets a fixed bar width of 0.8 here, unlike
     * AFreeChart, which takes each bar's start and end x from the interval dataset.
     */
    private static double width(XYDataset dataset) {
        return dataset instanceof DefaultTableXYDataset ? ((DefaultTableXYDataset) dataset).getIntervalWidth() : 0.8;
    }

    private static double factor(XYDataset dataset) {
        return dataset instanceof DefaultTableXYDataset ? ((DefaultTableXYDataset) dataset).getIntervalPositionFactor() : 0.5;
    }

    @Override
    public double[] findDomainBounds(XYDataset dataset) {
        double[] bounds = super.findDomainBounds(dataset);
        if (bounds == null) return null;
        return new double[]{bounds[0] - width(dataset) * factor(dataset), bounds[1] + width(dataset) * (1 - factor(dataset))};
    }

    /** Bars start at zero, so the range holds zero and, when stacked, every item's sums. */
    @Override
    public double[] findRangeBounds(XYDataset dataset) {
        double[] bounds = super.findRangeBounds(dataset);
        if (bounds == null) return null;
        double min = Math.min(0, bounds[0]), max = Math.max(0, bounds[1]);
        if (stacked) {
            for (double[] sums : stackSums(dataset)) {
                min = Math.min(min, sums[1]);
                max = Math.max(max, sums[0]);
            }
        }
        return new double[]{min, max};
    }

    /** Per item: {sum of positive values, sum of negative values}. */
    private static double[][] stackSums(XYDataset dataset) {
        int items = 0;
        for (int s = 0; s < dataset.getSeriesCount(); s++) items = Math.max(items, dataset.getItemCount(s));
        double[][] sums = new double[items][2];
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            for (int i = 0; i < dataset.getItemCount(s); i++) {
                double y = dataset.getYValue(s, i);
                sums[i][y >= 0 ? 0 : 1] += y;
            }
        }
        return sums;
    }

    @Override
    public void drawSeries(Canvas canvas, XYPlot plot, RectShape dataArea) {
        XYDataset dataset = plot.getDataset();
        int seriesCount = dataset.getSeriesCount();
        double width = width(dataset), start = width * factor(dataset);
        double[][] bases = new double[stackSums(dataset).length][2];
        Paint paint = new Paint();
        for (int s = 0; s < seriesCount; s++) {
            paint.setColor(getSeriesColor(s));
            for (int i = 0; i < dataset.getItemCount(s); i++) {
                double x = dataset.getXValue(s, i), y = dataset.getYValue(s, i);
                double x0, x1, y0, y1;
                if (stacked) {
                    int side = y >= 0 ? 0 : 1;
                    y0 = bases[i][side];
                    y1 = y0 + y;
                    bases[i][side] = y1;
                    x0 = x - start;
                    x1 = x0 + width;
                } else {
                    y0 = 0;
                    y1 = y;
                    x0 = x - start + width * s / seriesCount;
                    x1 = x0 + width / seriesCount;
                }
                float left = (float) plot.getDomainAxis().valueToJava2D(x0, dataArea, RectangleEdge.BOTTOM);
                float right = (float) plot.getDomainAxis().valueToJava2D(x1, dataArea, RectangleEdge.BOTTOM);
                float top = (float) plot.getRangeAxis().valueToJava2D(Math.max(y0, y1), dataArea, RectangleEdge.LEFT);
                float bottom = (float) plot.getRangeAxis().valueToJava2D(Math.min(y0, y1), dataArea, RectangleEdge.LEFT);
                canvas.drawRect(Math.min(left, right), Math.min(top, bottom), Math.max(left, right), Math.max(top, bottom), paint);
            }
        }
    }
}
