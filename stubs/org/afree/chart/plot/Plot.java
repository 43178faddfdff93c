// Stand-in for org.afree.chart.plot.Plot (AFreeChart, not served): the drawing area of a chart.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.afree.chart.axis.AxisLocation;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

public abstract class Plot {

    /** Colours of series and slices that were given none. */
    public static final int[] DEFAULT_COLORS = {0xFF3366CC, 0xFFDC3912, 0xFFFF9900, 0xFF109618, 0xFF990099, 0xFF0099C6};

    private PaintType backgroundPaintType = new SolidColor(Color.WHITE);
    private boolean outlineVisible = true;

    public void setBackgroundPaintType(PaintType backgroundPaintType) {
        this.backgroundPaintType = backgroundPaintType;
    }

    public void setOutlineVisible(boolean outlineVisible) {
        this.outlineVisible = outlineVisible;
    }

    /**
     * A null location passes unchecked in this stub (a vertical plot then gives BOTTOM), whereas
     * AFreeChart's Plot throws IllegalArgumentException for it.
     */
    public static RectangleEdge resolveDomainAxisLocation(AxisLocation location, PlotOrientation orientation) {
        if (orientation == PlotOrientation.HORIZONTAL) return RectangleEdge.LEFT;
        return location == AxisLocation.TOP_OR_LEFT ? RectangleEdge.TOP : RectangleEdge.BOTTOM;
    }

    public static RectangleEdge resolveRangeAxisLocation(AxisLocation location, PlotOrientation orientation) {
        if (orientation == PlotOrientation.VERTICAL) return RectangleEdge.LEFT;
        return location == AxisLocation.TOP_OR_LEFT ? RectangleEdge.TOP : RectangleEdge.BOTTOM;
    }

    public abstract void draw(Canvas canvas, RectShape area, PlotRenderingInfo info);

    protected void drawBackground(Canvas canvas, RectShape area) {
        Paint paint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, backgroundPaintType, null);
        canvas.drawRect(area.getX(), area.getY(), area.getMaxX(), area.getMaxY(), paint);
    }

    /**
     * The outline is always a gray hairline here; AFreeChart's Plot draws it with a settable
     * outline paint and stroke.
     */
    protected void drawOutline(Canvas canvas, RectShape area) {
        if (!outlineVisible) return;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawRect(area.getX(), area.getY(), area.getMaxX(), area.getMaxY(), paint);
    }
}
