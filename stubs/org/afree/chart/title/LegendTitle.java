// Stand-in for org.afree.chart.title.LegendTitle (AFreeChart, not served): one row of series names with their colours.
package org.afree.chart.title;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;

/**
 * Always one row along the bottom without a border, and setBorder is ignored, unlike AFreeChart,
 * which places the legend at its set edge with its set border.
 */
public class LegendTitle {

    private boolean visible = true;
    private PaintType backgroundPaintType = new SolidColor(Color.WHITE);
    private PaintType itemPaintType = new SolidColor(Color.BLACK);
    private Font itemFont = new Font("SansSerif", 0, 24);

    /** The legend has no border here. */
    public void setBorder(double top, double left, double bottom, double right) {
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBackgroundPaintType(PaintType backgroundPaintType) {
        this.backgroundPaintType = backgroundPaintType;
    }

    public void setItemPaintType(PaintType itemPaintType) {
        this.itemPaintType = itemPaintType;
    }

    public void setItemFont(Font itemFont) {
        this.itemFont = itemFont;
    }

    /** Draws along the bottom of the area and returns the height used. */
    public float draw(Canvas canvas, RectShape area, XYPlot plot) {
        if (!visible || plot.getSeriesCount() == 0) return 0;
        Paint paint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, backgroundPaintType, itemFont);
        float height = itemFont.getSize() * 1.6f;
        float top = area.getMaxY() - height;
        canvas.drawRect(area.getX(), top, area.getMaxX(), area.getMaxY(), paint);
        float x = area.getX() + itemFont.getSize() / 2f;
        float baseline = top + height / 2 + itemFont.getSize() / 3f;
        for (int s = 0; s < plot.getSeriesCount(); s++) {
            paint.setColor(plot.getRenderer().getSeriesColor(s));
            canvas.drawRect(x, baseline - itemFont.getSize() * 0.7f, x + itemFont.getSize() * 0.7f, baseline, paint);
            x += itemFont.getSize();
            PaintUtility.updatePaint(paint, itemPaintType);
            String name = plot.getDataset().getSeriesKey(s);
            canvas.drawText(name, x, baseline, paint);
            x += paint.measureText(name) + itemFont.getSize();
        }
        return height;
    }
}
