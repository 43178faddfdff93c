/*
 * Shows caller-supplied views, stacked in an inflated FrameLayout, as a popup window placed
 * against an anchor view: beside it with automatic placement, as a bar at its right edge, centred
 * on screen, or as a dropdown nudged toward it. The placing methods read the anchor's screen
 * rectangle and measure the container. They put the popup on whichever side of the anchor has more
 * room and shrink the container when it would not fit. They then pick an animation from mAnimStyle
 * and call showAtLocation on the inherited window. The first measured width is cached in rootWidth
 * and reused. Dismissal is passed on to a ZuluPopup.OnDismissListener once one is set.
 */
package zulu.trade.uielements.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import zulu.trade.uielements.R;

/**
 * Popup window hosting arbitrary content views.
 */
public class ZuluPopup extends PopupWindows implements PopupWindow.OnDismissListener {

    /** Popup dismiss listener */
    private OnDismissListener mDismissListener;

    /** Cached popup width */
    private int rootWidth = 0;

    /** Popup container */
    private FrameLayout mRootView;

    /** Various animation styles */
    public final static int ANIM_GROW_FROM_LEFT = 1;
    public final static int ANIM_GROW_FROM_RIGHT = 2;
    public final static int ANIM_GROW_FROM_CENTER = 3;
    public final static int ANIM_REFLECT = 4;
    public final static int ANIM_AUTO = 5;

    /** Current animation style */
    private int mAnimStyle;

    /** Popup Gravity */
    private int mGravity = 0;


    /**
     * Constructor.
     */
    public ZuluPopup(Context context) {
        super(context);

        mRootView = (FrameLayout) View.inflate(context, R.layout.popup, null);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);
        // New popups animate by the anchor's horizontal position until setAnimStyle picks a fixed
        // style.
        mAnimStyle = ANIM_AUTO;
    }

    /**
     * Add a content view to the popup container.
     *
     * @param view Content view
     */
    public void setContent(View view) {
        // Views are added, never replaced, so each call stacks another child in the FrameLayout.
        mRootView.addView(view);
    }

    /**
     * Show popup window
     */
    public void show(View anchor) {
        // Each show method first calls the inherited preShow() before placing the window.
        preShow();

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = mRootView.getMeasuredHeight();

        // The width is measured only on the first show and then reused, so later content changes
        // do not alter the horizontal placement. showAsDropDown() shares this cached value.
        if (rootWidth == 0) {
            rootWidth = mRootView.getMeasuredWidth();
        }

        int screenWidth = mDisplayMetrics.widthPixels;
        int screenHeight = mDisplayMetrics.heightPixels;

        //automatically get X coord of popup (top left)
        int xPos, yPos;
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        // The popup goes on the roomier side. For example, with a screen 1920 high and an anchor
        // spanning 1500 to 1600, dyTop is 1500 and dyBottom is 320, so it opens above.
        boolean onTop = dyTop > dyBottom;

        // If the popup would run past the right edge, its right edge is aligned with the anchor's.
        // With screen 1080, rootWidth 400 and an anchor at left 800 and width 100, xPos is 800 -
        // 300 = 500, clamped at 0 for very wide popups.
        if ((anchorRect.left + rootWidth) > screenWidth) {
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());

            if (xPos < 0){
                xPos = 0;
            }
        } else {
            // An anchor wider than the popup centres it. An anchor at left 100 and width 600
            // (centre 400) with rootWidth 400 gives xPos 200.
            if (anchor.getWidth() > rootWidth)
                xPos = anchorRect.centerX() - (rootWidth / 2);
            else
                xPos = anchorRect.left;
        }

        if (onTop) {
            // When the content is taller than the space above, the popup is pinned near the top
            // and shortened. The new height stays on the layout params for later shows.
            if (rootHeight > dyTop) {
                yPos = 15;

                mRootView.getLayoutParams().height = dyTop - anchor.getHeight()/2;

            } else {
                // The popup's bottom meets the anchor's vertical centre, so it overlaps the upper
                // half of the anchor.
                yPos = anchorRect.centerY() - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            if (rootHeight > dyBottom) {
                // Below the anchor, the height is capped to the space left down to the screen
                // bottom.
                mRootView.getLayoutParams().height = dyBottom;
            }
        }

        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        // mGravity is 0 (Gravity.NO_GRAVITY), and no method here changes it.
        mWindow.showAtLocation(anchor, mGravity, xPos, yPos);
    }

    public void showAsBar(View anchor){
        preShow();

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        // The bar is placed at the anchor's right edge, 30 px above its top, and always uses the
        // pop-down animation variant.
        setAnimationStyle(mDisplayMetrics.widthPixels, anchorRect.right, false);

        mWindow.showAtLocation(anchor, mGravity, anchorRect.right, anchorRect.top - 30);
    }

    /**
     * Show popup window anchored to center
     */
    public void showAtCenter(View anchor){
        preShow();

        // The centred popup always grows from the centre, and the caller's style stays for later
        // show calls.
        mWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
        mWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Show popup window above or below the anchor, shifted 30px toward it.
     */
    public void showAsDropDown(View anchor) {
        preShow();

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());

        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = mRootView.getMeasuredHeight();

        if (rootWidth == 0) {
            rootWidth = mRootView.getMeasuredWidth();
        }

        int screenWidth = mDisplayMetrics.widthPixels;
        int screenHeight = mDisplayMetrics.heightPixels;

        //automatically get X coord of popup (top left)
        int xPos, yPos;
        int dyTop = anchorRect.top;
        int dyBottom = screenHeight - anchorRect.bottom;

        boolean onTop = dyTop > dyBottom;

        if ((anchorRect.left + rootWidth) > screenWidth) {
            xPos = anchorRect.left - (rootWidth - anchor.getWidth());

            if (xPos < 0){
                xPos = 0;
            }
        } else {
            if (anchor.getWidth() > rootWidth)
                xPos = anchorRect.centerX() - (rootWidth / 2);
            else
                xPos = anchorRect.left;
        }

        if (onTop) {
            if (rootHeight > dyTop) {
                yPos = 15;

                mRootView.getLayoutParams().height = dyTop - anchor.getHeight();

            } else {
                // Unlike show(), the popup's bottom meets the anchor's top rather than its centre.
                // The clamp above also subtracts the full anchor height.
                yPos = anchorRect.top - rootHeight;
            }
        } else {
            yPos = anchorRect.bottom;

            if (rootHeight > dyBottom) {
                mRootView.getLayoutParams().height = dyBottom;
            }
        }

        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        // The 30 px shift moves the popup toward the anchor from either side: down when above it,
        // up when below it.
        mWindow.showAtLocation(anchor, mGravity, xPos, onTop ? yPos + 30 : yPos - 30);
    }

    /**
     * Set animation style
     */
    public void setAnimStyle(int mAnimStyle) { this.mAnimStyle = mAnimStyle; }

    /**
     * Set animation style
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        // Any value other than the five constants leaves the window's animation style unchanged.
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left));
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right));
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center));
                break;

            case ANIM_REFLECT:
                mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Reflect : R.style.Animations_PopDownMenu_Reflect));
                break;

            case ANIM_AUTO:
                // Integer quarters set the bands. For a width of 1080 the quarter is 270, so x ≤
                // 270 grows from the left, x from 271 to 809 from the centre (3 × 270 = 810), and
                // x of 810 or more from the right.
                if (requestedX <= screenWidth / 4)
                    mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left));
                else if (requestedX > screenWidth / 4 && requestedX < 3 * (screenWidth / 4))
                    mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center));
                else
                    mWindow.setAnimationStyle((onTop ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right));

                break;
        }
    }

    /**
     * Set listener on window dismissed.
     *
     * @param listener Listener
     */
    public void setOnDismissListener(ZuluPopup.OnDismissListener listener) {
        // This object is not a ZuluPopup.OnDismissListener, so this call resolves to the inherited
        // overload taking PopupWindow.OnDismissListener rather than recursing. It routes the
        // window's dismiss event to onDismiss below.
        setOnDismissListener(this);
        mDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        // Without a listener set, dismissal is silently ignored.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * Listener for popup window dismissed.
     */
    public interface OnDismissListener {
        void onDismiss();
    }
}
