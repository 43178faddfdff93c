// Stand-in for org.afree.chart.annotations.XYTextAnnotation (AFreeChart, not served): a text centred on a data point.
package org.afree.chart.annotations;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.PlotRenderingInfo;
import org.afree.chart.plot.XYPlot;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;
import org.afree.ui.TextAnchor;

public class XYTextAnnotation implements XYAnnotation {

    private final String text;
    private final double x;
    private final double y;
    private Font font = new Font("SansSerif", 0, 20);
    private PaintType paintType = new SolidColor(Color.BLACK);
    private PaintType backgroundPaintType;
    private PaintType outlinePaintType;
    private TextAnchor textAnchor = TextAnchor.CENTER;

    public XYTextAnnotation(String text, double x, double y) {
        this.text = text;
        this.x = x;
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public PaintType getPaintType() {
        return paintType;
    }

    public void setPaintType(PaintType paintType) {
        this.paintType = paintType;
    }

    public PaintType getBackgroundPaintType() {
        return backgroundPaintType;
    }

    public void setBackgroundPaintType(PaintType backgroundPaintType) {
        this.backgroundPaintType = backgroundPaintType;
    }

    public PaintType getOutlinePaintType() {
        return outlinePaintType;
    }

    public void setOutlinePaintType(PaintType outlinePaintType) {
        this.outlinePaintType = outlinePaintType;
    }

    public TextAnchor getTextAnchor() {
        return textAnchor;
    }

    public void setTextAnchor(TextAnchor textAnchor) {
        this.textAnchor = textAnchor;
    }

    /** Text is not rotated here. */
    public double getRotationAngle() {
        return 0;
    }

    public TextAnchor getRotationAnchor() {
        return TextAnchor.CENTER;
    }

    @Override
    public void draw(Canvas canvas, XYPlot plot, RectShape dataArea, ValueAxis domainAxis, ValueAxis rangeAxis,
                     int rendererIndex, PlotRenderingInfo info) {
        // Anchor, rotation, background and outline are not used in drawing: the text is always
        // centred horizontally with its baseline at y. AFreeChart positions the text by its anchor
        // and rotation, and can fill and outline its box.
        Paint paint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, paintType, font);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, (float) domainAxis.valueToJava2D(x, dataArea, RectangleEdge.BOTTOM),
                (float) rangeAxis.valueToJava2D(y, dataArea, RectangleEdge.LEFT), paint);
    }
}
