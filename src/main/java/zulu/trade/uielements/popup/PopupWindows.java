/*
 * Wraps one PopupWindow built from the given context and its display metrics. Subclasses call
 * setContentView, then preShow, and then show mWindow themselves. preShow reapplies all window
 * settings on every call. dismiss and the dismiss listener pass straight through to the window.
 */
package zulu.trade.uielements.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the app's popups: a focusable PopupWindow around one content view that closes on an
 * outside touch.
 */
public class PopupWindows {

    protected Context mContext;
    protected PopupWindow mWindow;
    /**
     * Kept so subclasses can size or place the popup in pixels.
     */
    protected DisplayMetrics mDisplayMetrics;
    private View mContentView;

    public PopupWindows(Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Must run before each show; setContentView must have been called first.
     */
    protected void preShow() {
        // Throws instead of showing an empty popup.
        if (mContentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // Every call overwrites these settings, so any change a subclass makes to mWindow before
        // preShow is lost.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        mWindow.setContentView(mContentView);
    }

    public void setContentView(View view) {
        // The view is stored so preShow can check for it and set it again.
        mContentView = view;
        mWindow.setContentView(view);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
