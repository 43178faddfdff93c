/*
 * Keeps the selection as fractions of the absolute range and converts between values, fractions
 * and screen x. A touch picks the nearer thumb, and each move sets that thumb's fraction. The
 * minimum thumb is clamped so it never passes the maximum, and the maximum never passes the
 * minimum. After each move the bar redraws and the listener receives the values converted back to
 * the type of the absolute minimum.
 */
package zulu.trade.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that pick a range between an absolute minimum and maximum. Values are
 * Integer or Double, the type of the absolute minimum.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Called on every touch step of a drag, including the final up or cancel, even when the values
     * did not change.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Kept only so toValue can choose between Integer and Double results.
     */
    private final T absoluteMinValue;
    private final double absoluteMin, absoluteMax;
    private final float thumbRadius, lineHeight;
    private final int accentColor;

    /**
     * Selected values as fractions of the absolute range, 0 to 1.
     */
    private double normalizedMin, normalizedMax;
    /**
     * The thumb being dragged: 0 for the minimum, 1 for the maximum, -1 for none.
     */
    private int pressedThumb = -1;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T selectedMinValue, T absoluteMaxValue, T selectedMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        absoluteMin = absoluteMinValue.doubleValue();
        absoluteMax = absoluteMaxValue.doubleValue();
        // Selected values are clamped into the range. For example, with absolute 0..100, selected
        // 20 and 150 become 0.2 and 1.0.
        normalizedMin = toNormalized(selectedMinValue.doubleValue());
        normalizedMax = toNormalized(selectedMaxValue.doubleValue());

        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        lineHeight = 3 * density;

        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // Uses the theme's accent colour, or a fixed fallback when the attribute has none.
        accentColor = a.getColor(0, Color.rgb(51, 181, 229));
        a.recycle();

        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gets 20 radii (240 dp). For both EXACTLY and AT_MOST, the spec's
        // size is used.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
        // The height is one thumb diameter plus vertical padding, replaced only by an EXACTLY
        // spec.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        // The track is inset by one radius on each side, so a thumb at 0 or 1 is drawn fully
        // inside the view.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float minX = toScreen(normalizedMin), maxX = toScreen(normalizedMax);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        canvas.drawRect(left, cy - lineHeight / 2, right, cy + lineHeight / 2, paint);

        paint.setColor(accentColor);
        // The accent segment between the thumbs is drawn over the gray full-width track.
        canvas.drawRect(minX, cy - lineHeight / 2, maxX, cy + lineHeight / 2, paint);
        // The dragged thumb is drawn at full radius and an idle thumb at 0.8 of it.
        canvas.drawCircle(minX, cy, pressedThumb == 0 ? thumbRadius : thumbRadius * 0.8f, paint);
        canvas.drawCircle(maxX, cy, pressedThumb == 1 ? thumbRadius : thumbRadius * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets a disabled bar pass touches on.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when both sit on the same spot, the one that can
                // still move toward the touch.
                float dMin = Math.abs(event.getX() - toScreen(normalizedMin));
                float dMax = Math.abs(event.getX() - toScreen(normalizedMax));
                if (dMin == dMax) {
                    // This branch also catches a touch exactly midway between two separate thumbs.
                    // Such a touch lies right of the minimum, so it takes the maximum.
                    pressedThumb = event.getX() < toScreen(normalizedMin) ? 0 : 1;
                } else {
                    pressedThumb = dMin < dMax ? 0 : 1;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once.
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied first. Then the thumb is cleared and redrawn at
                // idle size.
                trackTouch(event);
                pressedThumb = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void trackTouch(MotionEvent event) {
        // Moves arriving with no thumb chosen are ignored.
        if (pressedThumb == -1) {
            return;
        }
        double value = screenToNormalized(event.getX());
        if (pressedThumb == 0) {
            // The thumbs can meet but not cross. Dragging the minimum past the maximum stops it at
            // the maximum.
            normalizedMin = Math.min(value, normalizedMax);
        } else {
            normalizedMax = Math.max(value, normalizedMin);
        }
        invalidate();
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, toValue(normalizedMin), toValue(normalizedMax));
        }
    }

    private float toScreen(double normalized) {
        float left = getPaddingLeft() + thumbRadius;
        // The span between the thumb centres at fraction 0 and fraction 1.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // For example, width 300, no padding and radius 24 give left 24 and span 252. Fraction 0.5
        // then maps to 24 + 126 = 150.
        return (float) (left + normalized * width);
    }

    private double screenToNormalized(float screenX) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        // Before layout the span can be 0 or negative. Returning 0 avoids dividing by it.
        if (width <= 0) {
            return 0;
        }
        // Touches beyond either end clamp to 0 or 1.
        return Math.max(0, Math.min(1, (screenX - getPaddingLeft() - thumbRadius) / width));
    }

    private double toNormalized(double value) {
        // When the range has zero width, every value maps to 0 instead of dividing by zero.
        if (absoluteMax == absoluteMin) {
            return 0;
        }
        return Math.max(0, Math.min(1, (value - absoluteMin) / (absoluteMax - absoluteMin)));
    }

    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        if (absoluteMinValue instanceof Integer) {
            // Integer values are rounded. For example, a 0..10 range at 0.25 gives 2.5, which
            // becomes 3. Any other type comes back as a Double.
            return (T) Integer.valueOf((int) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }
}
