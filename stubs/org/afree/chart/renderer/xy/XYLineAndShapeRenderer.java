// Stand-in for org.afree.chart.renderer.xy.XYLineAndShapeRenderer (AFreeChart, not served): each series as a line.
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.geom.RectShape;

public class XYLineAndShapeRenderer extends XYItemRenderer {

    /** Shapes are never drawn here. */
    public void setSeriesShapesVisible(int series, boolean visible) {
    }

    /**
     * Lines only, never the item shapes AFreeChart draws when they are visible.
     */
    @Override
    public void drawSeries(Canvas canvas, XYPlot plot, RectShape dataArea) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        for (int s = 0; s < plot.getSeriesCount(); s++) {
            paint.setColor(getSeriesColor(s));
            paint.setStrokeWidth(getSeriesStroke(s));
            canvas.drawPath(linePath(plot, dataArea, s), paint);
        }
    }
}
