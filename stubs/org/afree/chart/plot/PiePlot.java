// Stand-in for org.afree.chart.plot.PiePlot (AFreeChart, not served): a plain pie with each slice's name beside it.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import org.afree.data.general.DefaultPieDataset;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;

import java.util.Map;

public class PiePlot extends Plot {

    private final DefaultPieDataset dataset;
    private Font labelFont = new Font("SansSerif", 0, 20);
    private PaintType labelLinkPaintType = new SolidColor(Color.BLACK);
    private PaintType labelOutlinePaintType = new SolidColor(Color.GRAY);

    public PiePlot(DefaultPieDataset dataset) {
        this.dataset = dataset;
    }

    public void setLabelFont(Font labelFont) {
        this.labelFont = labelFont;
    }

    /**
     * This paint colours the slice names in this stub. AFreeChart uses it for the lines that link
     * labels to slices, and no such lines are drawn here.
     */
    public void setLabelLinkPaintType(PaintType labelLinkPaintType) {
        this.labelLinkPaintType = labelLinkPaintType;
    }

    /** Used for the slices' outlines. */
    public void setLabelOutlinePaint(PaintType labelOutlinePaintType) {
        // AFreeChart applies this paint to the outlines of the label boxes. This stub draws no
        // label boxes.
        this.labelOutlinePaintType = labelOutlinePaintType;
    }

    @Override
    public void draw(Canvas canvas, RectShape area, PlotRenderingInfo info) {
        drawBackground(canvas, area);
        double total = 0;
        for (double value : dataset.getValues().values()) total += Math.max(0, value);
        if (total <= 0) return;
        float radius = Math.min(area.getWidth(), area.getHeight()) * 0.3f;
        float cx = area.getX() + area.getWidth() / 2, cy = area.getY() + area.getHeight() / 2;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint outline = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, labelOutlinePaintType, null);
        outline.setStyle(Paint.Style.STROKE);
        Paint label = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, labelLinkPaintType, labelFont);
        label.setTextAlign(Paint.Align.CENTER);
        float start = -90;
        int index = 0;
        for (Map.Entry<String, Double> entry : dataset.getValues().entrySet()) {
            float sweep = (float) (360 * Math.max(0, entry.getValue()) / total);
            slice.setColor(DEFAULT_COLORS[index++ % DEFAULT_COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, slice);
            canvas.drawArc(oval, start, sweep, true, outline);
            double middle = Math.toRadians(start + sweep / 2);
            canvas.drawText(String.valueOf(entry.getKey()), cx + (float) (Math.cos(middle) * radius * 1.35),
                    cy + (float) (Math.sin(middle) * radius * 1.35), label);
            start += sweep;
        }
    }
}
