/*
 * Circular image view that, while clickable, tints itself with the highlight color when pressed
 * and with transparent otherwise.
 */
package com.privitec.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.util.DrawableUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class TraderImage extends CircleImageView {

    public TraderImage(Context context) {
        super(context);
        init();
    }

    public TraderImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TraderImage(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init();
    }

    private void init(){

    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Non-clickable images keep their current filter. DrawableUtils reduces the drawable state
        // to one attribute, and that attribute is compared with state_pressed.
        if (isClickable())
            setColorFilter(ContextCompat.getColor(getContext(), DrawableUtils.getState(getDrawableState()) == android.R.attr.state_pressed? R.color.highlight:R.color.transparent));
    }
}
