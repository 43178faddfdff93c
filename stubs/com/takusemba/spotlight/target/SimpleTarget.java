// Stand-in for com.takusemba.spotlight.target.SimpleTarget (Spotlight 1.x, not served): one highlighted spot with a
// title drawn at the overlay point.
package com.takusemba.spotlight.target;

import android.app.Activity;
import android.graphics.PointF;
import android.view.View;

import com.takusemba.spotlight.shape.RoundedRectangle;

public class SimpleTarget {

    private final PointF point;
    private final RoundedRectangle shape;
    private final String title;
    private final PointF overlayPoint;

    private SimpleTarget(Builder builder) {
        point = builder.point;
        shape = builder.shape;
        title = builder.title;
        overlayPoint = builder.overlayPoint;
    }

    public PointF getPoint() {
        return point;
    }

    public RoundedRectangle getShape() {
        return shape;
    }

    public String getTitle() {
        return title;
    }

    public PointF getOverlayPoint() {
        return overlayPoint;
    }

    public static class Builder {

        private PointF point = new PointF();
        private RoundedRectangle shape = new RoundedRectangle(100f, 100f, 0f);
        private String title = "";
        private PointF overlayPoint = new PointF();

        /**
         * The activity is neither kept nor used here.
         */
        public Builder(Activity activity) {
        }

        /** The centre of the view, in window coordinates. */
        public Builder setPoint(View view) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            point = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setShape(RoundedRectangle shape) {
            this.shape = shape;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOverlayPoint(float x, float y) {
            overlayPoint = new PointF(x, y);
            return this;
        }

        public SimpleTarget build() {
            return new SimpleTarget(this);
        }
    }
}
