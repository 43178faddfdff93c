// Stand-in for com.takusemba.spotlight.Spotlight (Spotlight 1.x, not served): a dimmed overlay over the window with a
// hole at each target in turn; a tap moves to the next target, and the overlay goes after the last one.
package com.takusemba.spotlight;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.takusemba.spotlight.target.SimpleTarget;

public class Spotlight {

    private final Activity activity;
    private int overlayColor = 0xCC000000;
    private long duration = 1000L;
    private TimeInterpolator animation = new DecelerateInterpolator(2f);
    private SimpleTarget[] targets = new SimpleTarget[0];
    private OnSpotlightStateChangedListener listener;

    private Spotlight(Activity activity) {
        this.activity = activity;
    }

    public static Spotlight with(Activity activity) {
        return new Spotlight(activity);
    }

    public Spotlight setOverlayColor(int overlayColorRes) {
        overlayColor = ContextCompat.getColor(activity, overlayColorRes);
        return this;
    }

    public Spotlight setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public Spotlight setAnimation(TimeInterpolator animation) {
        this.animation = animation;
        return this;
    }

    public Spotlight setTargets(SimpleTarget... targets) {
        this.targets = targets;
        return this;
    }

    public Spotlight setOnSpotlightStateListener(OnSpotlightStateChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        Overlay overlay = new Overlay(activity);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.setAlpha(0f);
        overlay.animate().alpha(1f).setDuration(duration).setInterpolator(animation).start();
        if (listener != null) listener.onStarted();
    }

    private class Overlay extends View {

        private final Paint hole = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        private int index;

        Overlay(Context context) {
            super(context);
            hole.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            text.setColor(Color.WHITE);
            text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
            setOnClickListener(v -> next());
        }

        /**
         * Each tap moves straight to the next target here, with none of the library's closing and
         * opening animation of the hole.
         */
        private void next() {
            index++;
            if (index < targets.length) {
                invalidate();
                return;
            }
            ((ViewGroup) getParent()).removeView(this);
            if (listener != null) listener.onEnded();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(overlayColor);
            if (index < targets.length) targets[index].getShape().draw(canvas, targets[index].getPoint(), hole);
            canvas.restoreToCount(layer);
            if (index < targets.length) {
                String title = targets[index].getTitle();
                float x = targets[index].getOverlayPoint().x;
                canvas.save();
                canvas.translate(x, targets[index].getOverlayPoint().y);
                StaticLayout.Builder.obtain(title, 0, title.length(), text, (int) Math.max(1, getWidth() - 2 * x)).build().draw(canvas);
                canvas.restore();
            }
        }
    }
}
