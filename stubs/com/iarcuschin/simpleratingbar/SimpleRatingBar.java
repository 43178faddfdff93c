// Stand-in for com.iarcuschin.simpleratingbar.SimpleRatingBar (not served): five stars filled up to the rating, which
// a touch sets to whole stars while the view is enabled.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private static final int STARS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int fillColor = Color.rgb(255, 193, 7);
    private float rating;
    private OnRatingBarChangeListener listener;

    /**
     * None of the library's own srb_ XML attributes are read here, so a star count, star size or
     * colours set in a layout have no effect.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
        if (listener != null) listener.onRatingChanged(this, this.rating, false);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float starSize() {
        return Math.min(getHeight(), getWidth() / (float) STARS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        paint.setColor(fillColor);
        for (int i = 0; i < STARS; i++) {
            star.reset();
            float cx = size * i + size / 2, cy = size / 2, outer = size * 0.45f, inner = outer * 0.4f;
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI * p / 5 - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
                if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
            }
            star.close();
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(star, paint);
            float filled = Math.max(0, Math.min(1, rating - i));
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(size * i, 0, size * (i + filled), size);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float size = starSize();
        // A touch rounds up to whole stars here, while the library rounds to its configurable step
        // size.
        rating = size <= 0 ? 0 : Math.max(0, Math.min(STARS, (float) Math.ceil(event.getX() / size)));
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) listener.onRatingChanged(this, rating, true);
        }
        return true;
    }
}
