// Stand-in for org.stockchart.utils.PaintUtils (StockChartView, not served): drawing helpers.
package org.stockchart.utils;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.stockchart.core.Appearance;

public class PaintUtils {

    public static void drawCircle(float x, float y, float radius, Canvas canvas, Paint paint, Appearance appearance) {
        appearance.applyFill(paint);
        canvas.drawCircle(x, y, radius, paint);
        appearance.applyOutline(paint);
        canvas.drawCircle(x, y, radius, paint);
    }

    public static void drawLine(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }
}
