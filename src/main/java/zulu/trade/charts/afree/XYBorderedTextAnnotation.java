/*
 * Draws a text label at a data point of an XYPlot inside a filled, outlined box. The constructor
 * sets the text, fill and outline colors from resources. draw maps the annotation's x and y
 * through the axes to canvas pixels and builds the text, background and border paints. It then
 * hands them to drawRotatedString, which calls deriveTextBoundsAnchorOffsets twice: once for
 * placement and once for the rotation pivot. drawRotatedString then translates and rotates the
 * canvas, draws the box fill, its outline and the text, and restores the canvas.
 */
package zulu.trade.charts.afree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import org.afree.chart.AFreeChart;
import org.afree.chart.annotations.XYTextAnnotation;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.plot.Plot;
import org.afree.chart.plot.PlotOrientation;
import org.afree.chart.plot.PlotRenderingInfo;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.text.TextUtilities;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;
import org.afree.ui.TextAnchor;

import zulu.trade.charts.R;

public class XYBorderedTextAnnotation extends XYTextAnnotation {

    /**
     * The BOTTOM_RIGHT anchor aligns the right end of the text's bottom with the data point, so
     * the label sits above and to the left of it.
     */
    public XYBorderedTextAnnotation(Context c, String label, double x, double y) {
        super(label, x, y);
        setPaintType(new SolidColor(
                ContextCompat.getColor(c, R.color.chart_txt)));
        setBackgroundPaintType(new SolidColor(
                ContextCompat.getColor(c, R.color.chart_bezier_fill)));
        setOutlinePaintType(new SolidColor(
                ContextCompat.getColor(c, R.color.chart_axis)));
        setFont(AFreeChart.DEFAULT_TITLE_FONT);
        setTextAnchor(TextAnchor.BOTTOM_RIGHT);
    }

    @Override
    public void draw(Canvas canvas, XYPlot plot, RectShape dataArea, ValueAxis domainAxis, ValueAxis rangeAxis, int rendererIndex, PlotRenderingInfo info) {

        PlotOrientation orientation = plot.getOrientation();
        // Each axis edge is resolved for the current orientation because valueToJava2D needs it to
        // map data values to pixels inside dataArea.
        RectangleEdge domainEdge = Plot.resolveDomainAxisLocation(
                plot.getDomainAxisLocation(), orientation
        );
        RectangleEdge rangeEdge = Plot.resolveRangeAxisLocation(
                plot.getRangeAxisLocation(), orientation
        );
        float anchorX = (float) domainAxis.valueToJava2D(this.getX(), dataArea,
                domainEdge);
        float anchorY = (float) rangeAxis.valueToJava2D(this.getY(), dataArea,
                rangeEdge);

        float transX;
        float transY;
        // In a horizontal plot the domain runs vertically, so the two mapped coordinates trade
        // places.
        if (orientation == PlotOrientation.HORIZONTAL) {
            transX = anchorY;
            transY = anchorX;
        } else {
            transX = anchorX;
            transY = anchorY;
        }

        Paint textPaint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, getPaintType(), getFont());
        // The background paint is built like the text paint and then updated with the background
        // paint type, so only its color source changes.
        Paint backgroundPaint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, getPaintType(), getFont());
        PaintUtility.updatePaint(backgroundPaint, getBackgroundPaintType());

        Paint paintBorder = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, getOutlinePaintType(), getFont());
        PaintUtility.updatePaint(paintBorder, getOutlinePaintType());
        // The STROKE style makes this paint trace only the box outline.
        paintBorder.setStyle(Paint.Style.STROKE);

        PaintUtility.updatePaint(textPaint, getPaintType());

        drawRotatedString(getText(), canvas, transX, transY, getTextAnchor(), getRotationAngle(), getRotationAnchor(), textPaint, backgroundPaint, paintBorder);
    }

    /**
     * Draws a string on the specified {@link Canvas} inside a filled and
     * outlined box (the string is rotated by the specified angle).
     *
     * @param text        the text (<code>null</code> permitted).
     * @param g2          the canvas.
     * @param anchorX     the x-coordinate for the text anchor point.
     * @param anchorY     the y-coordinate for the text anchor point.
     * @param textAnchor  the point on the text bounding rectangle that is aligned
     *                    to the (anchorX, anchorY) point.
     * @param angle       the rotation angle (clockwise, in radians).
     * @param rotationAnchor  defines the point on the text bounds that should be
     *                        anchored to the (anchorX, anchorY) point <em>before</em> rotation.
     */
    private void drawRotatedString(final String text, final Canvas g2, final float anchorX,
                                   final float anchorY, final TextAnchor textAnchor, final double angle,
                                   final TextAnchor rotationAnchor, Paint paint, Paint backgroundPaint, Paint paintBorder) {
        // Null or empty text draws nothing, which also keeps text.length() nonzero for the padding
        // division below.
        if (text == null || text.equals("")) {
            return;
        }

        // The first offsets move the chosen text anchor onto the anchor point. The second set,
        // taken from rotationAnchor, gives the rotation pivot.
        float[] textBoundsOffsets = deriveTextBoundsAnchorOffsets(
                g2, text, textAnchor, paint);
        float textBoundsXOffset = textBoundsOffsets[0];
        float textBoundsYOffset = textBoundsOffsets[1];

        float[] rotationXY = deriveTextBoundsAnchorOffsets(
                g2, text, rotationAnchor, paint);
        float rotateXOffset = rotationXY[0];
        float rotateYOffset = rotationXY[1];

        float width = TextUtilities.getTextWidth(text, paint);
        float height = TextUtilities.getTextHeight(paint);
        // Padding is the floored average character width. For example, a width of 50 over 5
        // characters gives xPadding 10 and yPadding 20.
        float xPadding = (float) Math.floor(width / text.length());
        float yPadding = xPadding * 2;

        g2.save();

        // Subtracting yPadding / 2 lifts the box and the text together by half the vertical
        // padding.
        g2.translate(anchorX + textBoundsXOffset,
                anchorY + textBoundsYOffset - (yPadding / 2));
        // Canvas.rotate takes degrees, so the radian angle is converted. The pivot is the negated
        // rotation-anchor offset.
        g2.rotate((float) Math.toDegrees(angle), -rotateXOffset,
                -rotateYOffset);
        float xb = 0;
        // yb is the box top relative to the baseline at y 0. With BOTTOM_RIGHT, descent 5 and
        // leading 0, textBoundsYOffset is -5. With height 20 and xPadding 10, yb = 5 - 20 - 10 =
        // -25.
        float yb = 0 - textBoundsYOffset - height - xPadding;

        // Canvas.drawRect takes left, top, right and bottom. Continuing the example, the box spans
        // -20 to 70 across and -25 to 15 down. The fill is drawn before the outline so the border
        // stays visible.
        g2.drawRect(xb - yPadding, yb, width + xPadding * 2, height + yb + yPadding, backgroundPaint);
        g2.drawRect(xb - yPadding, yb, width + xPadding * 2, height + yb + yPadding, paintBorder);

        // The text is drawn last, at the translated baseline origin, so it lies over the fill.
        g2.drawText(text, 0, 0, paint);

        // restore undoes the translate and rotate, so later drawing on the canvas is unaffected.
        g2.restore();
    }

    /**
     * Returns the x and y shifts from an anchor point to the text's baseline origin for the given
     * TextAnchor. Anchors not listed in a branch keep 0 in that direction.
     */
    private float[] deriveTextBoundsAnchorOffsets(final Canvas g2, final String text, final TextAnchor anchor, Paint paint) {
        float[] result = new float[3];
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textWidth = TextUtilities.getTextWidth(text, paint);
        float textHeight = TextUtilities.getTextHeight(paint);
        result[2] = -metrics.ascent;

        // Android reports metrics.ascent as negative, so half of it is a negative shift used for
        // the HALF_ASCENT anchors.
        float ascent = metrics.ascent / 2.0f;
        float descent = metrics.descent;
        float leading = metrics.leading;

        // first, horizontal component of rotation point
        float textXOffset = 0.0f;
        if (anchor == TextAnchor.TOP_CENTER || anchor == TextAnchor.CENTER
                || anchor == TextAnchor.BOTTOM_CENTER
                || anchor == TextAnchor.BASELINE_CENTER
                || anchor == TextAnchor.HALF_ASCENT_CENTER) {
            // For example, with textWidth 50, center anchors shift x by -25 and right anchors by
            // -50.
            textXOffset = -(textWidth / 2);
        } else if (anchor == TextAnchor.TOP_RIGHT
                || anchor == TextAnchor.CENTER_RIGHT
                || anchor == TextAnchor.BOTTOM_RIGHT
                || anchor == TextAnchor.BASELINE_RIGHT
                || anchor == TextAnchor.HALF_ASCENT_RIGHT) {
            textXOffset = -textWidth;
        }
        float textYOffset = 0.0f;
        if (anchor == TextAnchor.TOP_LEFT || anchor == TextAnchor.TOP_CENTER
                || anchor == TextAnchor.TOP_RIGHT) {
            // Top anchors shift by textHeight minus descent and leading.
            textYOffset = -descent - leading;
            textYOffset = textYOffset + textHeight;

        } else if (anchor == TextAnchor.HALF_ASCENT_LEFT
                || anchor == TextAnchor.HALF_ASCENT_CENTER
                || anchor == TextAnchor.HALF_ASCENT_RIGHT) {
            textYOffset = ascent;
        } else if (anchor == TextAnchor.CENTER_LEFT
                || anchor == TextAnchor.CENTER
                || anchor == TextAnchor.CENTER_RIGHT) {
            textYOffset = -descent - leading;
            // Center anchors use half the text height minus descent and leading. For example,
            // height 20, descent 5 and leading 0 give 5.
            textYOffset = textYOffset + (textHeight * 0.5f);
        } else if (anchor == TextAnchor.BASELINE_LEFT
                || anchor == TextAnchor.BASELINE_CENTER
                || anchor == TextAnchor.BASELINE_RIGHT) {
            textYOffset = 0.0f;
        } else if (anchor == TextAnchor.BOTTOM_LEFT
                || anchor == TextAnchor.BOTTOM_CENTER
                || anchor == TextAnchor.BOTTOM_RIGHT) {
            // Bottom anchors shift up by descent plus leading, e.g. -5 for descent 5 and leading
            // 0.
            textYOffset = -metrics.descent - metrics.leading;
        }

        result[0] = textXOffset;
        result[1] = textYOffset;
        return result;
    }

}
