/*
 * Draws a horizontal indicator bar across the view at the y position given through setPointer,
 * with a thumb bitmap at each end. The bar is a filled rectangle thinner than the thumb and inset
 * by half a thumb width on each side, so its ends sit under the thumbs' centres.
 */
package zulu.trade.charts.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import zulu.trade.charts.R;

public class ChartLineY extends View {
    /**
     * Starts at Integer.MAX_VALUE, so the bar and thumbs are drawn far below the visible area
     * until setPointer is first called.
     */
    private int y = Integer.MAX_VALUE;
    private Paint paint;

    RectF rect = new RectF();

    /**
     * Decoded once for each view instance during field setup; the sizes below are derived from it.
     */
    private final Bitmap thumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.scrubber_control_normal);
    private final float thumbWidth = (float) thumbImage.getWidth();

    private final float thumbHalfWidth = 0.5f * thumbWidth;
    private final float thumbHalfHeight = 0.5f * thumbImage.getHeight();

    /**
     * The bar is 30% of half the thumb height thick, so a 40 px thumb gives a 6 px bar.
     */
    private final float lineHeight = 0.3f * thumbHalfHeight;

    private final float padding = thumbHalfWidth;

    public ChartLineY(Context context) {
        super(context);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.chart_axis));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);
    }

    public ChartLineY(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.chart_axis));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);
    }

    public void setPointer(float y) {
        // Truncates to whole pixels and schedules a redraw.
        this.y = (int)y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // draw the indicator bar
        rect.left = padding;
        rect.top = y - lineHeight / 2;
        rect.right = getWidth() - padding;
        rect.bottom = y + lineHeight / 2;

        canvas.drawRect(rect, paint);

        // draw the thumbs at both ends
        canvas.drawBitmap(thumbImage, 0, y - thumbHalfHeight, paint);
        // The right thumb starts one full width before the edge, so it ends flush with it.
        canvas.drawBitmap(thumbImage, getWidth() - thumbWidth, y - thumbHalfHeight, paint);
    }
}
