// Stand-in for com.github.aakira.compoundicontextview.CompoundIconTextView (not served): a TextView whose left
// compound drawable is an icon with a settable tint and size.
package com.github.aakira.compoundicontextview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class CompoundIconTextView extends TextView {

    private int iconRes;
    private int iconColor;
    private boolean tinted;
    private int iconWidth = -1;
    private int iconHeight = -1;

    public CompoundIconTextView(Context context) {
        super(context);
    }

    /**
     * The library's own layout attributes for the icon are not read here; only the setters below
     * set the icon, its tint and its size.
     */
    public CompoundIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVectorDrawableLeft(int drawableRes) {
        iconRes = drawableRes;
        updateIcon();
    }

    public void setIconColorResource(int colorRes) {
        iconColor = ContextCompat.getColor(getContext(), colorRes);
        tinted = true;
        updateIcon();
    }

    public void setIconSizeResource(int widthRes, int heightRes) {
        iconWidth = getResources().getDimensionPixelSize(widthRes);
        iconHeight = getResources().getDimensionPixelSize(heightRes);
        updateIcon();
    }

    /** With no icon set here, the start (or left) drawable given in the layout is used. */
    private void updateIcon() {
        Drawable[] relative = getCompoundDrawablesRelative();
        Drawable[] absolute = getCompoundDrawables();
        Drawable icon = iconRes != 0 ? ContextCompat.getDrawable(getContext(), iconRes) : relative[0] != null ? relative[0] : absolute[0];
        if (icon == null) return;
        icon = icon.mutate();
        if (tinted) icon.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        icon.setBounds(0, 0, iconWidth >= 0 ? iconWidth : icon.getIntrinsicWidth(), iconHeight >= 0 ? iconHeight : icon.getIntrinsicHeight());
        setCompoundDrawablesRelative(icon, relative[1], relative[2] != null ? relative[2] : absolute[2], relative[3]);
    }
}
