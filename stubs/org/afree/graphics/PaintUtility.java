// Stand-in for org.afree.graphics.PaintUtility (AFreeChart, not served): makes android Paints from a PaintType and Font.
package org.afree.graphics;

import android.graphics.Paint;

import org.afree.graphics.geom.Font;

public class PaintUtility {

    public static Paint createPaint(int flags, PaintType paintType, Font font) {
        Paint paint = new Paint(flags);
        updatePaint(paint, paintType);
        if (font != null) paint.setTextSize(font.getSize());
        return paint;
    }

    public static void updatePaint(Paint paint, PaintType paintType) {
        if (paintType != null) paint.setColor(paintType.getColor());
    }
}
