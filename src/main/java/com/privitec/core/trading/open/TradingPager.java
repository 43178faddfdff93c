/*
 * Makes the pager take every touch while it has no adapter or no pages, so its children see none;
 * otherwise it intercepts as a normal ViewPager.
 */
package com.privitec.core.trading.open;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TradingPager extends ViewPager {

    public TradingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (this.getAdapter() == null || this.getAdapter().getCount() == 0) {
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
