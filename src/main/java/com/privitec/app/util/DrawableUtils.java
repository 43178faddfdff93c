/*
 * Helpers to detect a pressed entry in a drawable state array and to tint a drawable.
 */
package com.privitec.app.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawableUtils {

    public @interface State {
        int PRESSED = android.R.attr.state_pressed;
        int DEFAULT = -1;
    }

    /**
     * Returns the pressed attribute on the first match, otherwise DEFAULT (-1), including for an
     * empty array.
     */
    public static @State int getState(int[] drawableState) {
        for (int state : drawableState) {
            if (state == android.R.attr.state_pressed) {
                return android.R.attr.state_pressed;
            }
        }
        return State.DEFAULT;
    }

    public static void setColorFilter(Drawable drawable, int color) {
        if (drawable == null) return;

        // SRC_ATOP paints the color only over the drawable's existing pixels, keeping its
        // transparency.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
