// Stand-in for com.takusemba.spotlight.shape.RoundedRectangle (Spotlight 1.x, not served): the hole cut around a target.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class RoundedRectangle {

    private final float height;
    private final float width;
    private final float radius;

    public RoundedRectangle(float height, float width, float radius) {
        this.height = height;
        this.width = width;
        this.radius = radius;
    }

    public void draw(Canvas canvas, PointF point, Paint paint) {
        canvas.drawRoundRect(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y + height / 2, radius, radius, paint);
    }
}
