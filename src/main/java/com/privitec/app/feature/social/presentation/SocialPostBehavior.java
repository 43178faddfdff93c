/*
 * Keeps the view with id social_content clear of a ConstraintLayout child by setting that view's
 * bottom margin to the child's height. layoutDependsOn records the first matching view in a weak
 * reference, so the behavior does not keep it alive. onLayoutChild measures the child, counting a
 * non-VISIBLE child as 0. When the height differs from the last applied margin, it posts a
 * runnable that writes it into the dependency's layout params.
 */
package com.privitec.app.feature.social.presentation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.fiboda.app.R;

import java.lang.ref.WeakReference;

public class SocialPostBehavior extends CoordinatorLayout.Behavior<ConstraintLayout> {

    private WeakReference<View> dependencyWeakReference;
    /**
     * Last height posted as a margin; starting at 0 means a child hidden at first layout posts
     * nothing.
     */
    private int margin = 0;

    /**
     * The Context/AttributeSet constructor is what CoordinatorLayout uses to create a behavior
     * named in layout XML.
     */
    public SocialPostBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ConstraintLayout child, View dependency) {

        // Returning true makes CoordinatorLayout lay out social_content before this child and
        // report its changes here.
        if (dependency.getId() == R.id.social_content) {
            setDependencyView(dependency);
            return true;
        }

        return false;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, ConstraintLayout child, int layoutDirection) {
        boolean isHandled = super.onLayoutChild(parent, child, layoutDirection);

        int height = 0;
        if (child.getVisibility() == View.VISIBLE) {
            // Height from the current bounds, e.g. top 1500 and bottom 1620 give 120.
            height = Math.abs(child.getTop() - child.getBottom());
        }

        View view = getDependencyView();
        if (view == null) {
            return isHandled;
        }

        // Stops a loop: applying the margin triggers another layout pass, which reaches here again
        // with the same height and returns.
        if (margin == height) {
            return isHandled;
        }

        margin = height;

        // Posted to run after the current layout pass instead of changing params while layout is
        // in progress.
        view.post(updateMarginRunnable);

        return isHandled;
    }

    private void setDependencyView(View view) {
        if (view == null) {
            return;
        }

        // Only the first dependency is kept; if that view is collected, getDependencyView returns
        // null from then on and margins stop updating.
        if (dependencyWeakReference != null) {
            return;
        }

        dependencyWeakReference = new WeakReference<>(view);
    }

    private View getDependencyView() {
        if (dependencyWeakReference == null) {
            return null;
        }

        return dependencyWeakReference.get();
    }

    private Runnable updateMarginRunnable = () -> {
        View view = getDependencyView();
        if (view == null) {
            return;
        }

        // The dependency is a sibling inside the CoordinatorLayout, so its params are
        // CoordinatorLayout.LayoutParams. margin is read when the runnable runs, so the latest
        // height wins if several posts queue.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    };
}
