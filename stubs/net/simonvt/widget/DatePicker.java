// Stand-in for net.simonvt.widget.DatePicker (the DatePicker backport, not served): the platform DatePicker in its
// spinner mode, as the backport looked.
package net.simonvt.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DatePicker extends android.widget.DatePicker {

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_DatePicker);
    }
}
