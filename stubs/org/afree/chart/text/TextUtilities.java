// Stand-in for org.afree.chart.text.TextUtilities (AFreeChart, not served): text measures.
package org.afree.chart.text;

import android.graphics.Paint;

public class TextUtilities {

    public static float getTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }

    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
