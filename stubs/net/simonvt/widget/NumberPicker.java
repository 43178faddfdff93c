// Stand-in for net.simonvt.widget.NumberPicker (the NumberPicker backport, not served): the platform NumberPicker.
package net.simonvt.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
