/*
 * An edit text that paints a fixed prefix string before its content. Each measure pass widens the
 * left padding by the prefix's width so typed text starts after it, and each draw paints the
 * prefix in that gap. Setting prefix relayouts and redraws only when the value changes.
 */
package com.privitec.app.extension

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class PrefixEditText : AppCompatEditText {
    /**
     * Left padding captured on the first measure, with -1 meaning unset, so later passes add the
     * prefix width to the same base rather than to already widened padding.
     */
    var mOriginalLeftPadding = -1f
    var prefix: String = ""
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
                invalidate()
            }
        }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        calculatePrefix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // getLineBounds returns the first line's baseline, so the prefix shares the text's
        // baseline.
        canvas.drawText(
            prefix,
            mOriginalLeftPadding,
            getLineBounds(0, null).toFloat(),
            paint
        )
    }

    private fun calculatePrefix() {
        if (mOriginalLeftPadding == -1f) {
            mOriginalLeftPadding = compoundPaddingLeft.toFloat()
        }
        var widths = FloatArray(prefix.length)
        paint.getTextWidths(prefix, widths)
        var textWidth = 0f
        for (w in widths) {
            textWidth += w
        }
        // A base of 16px and a prefix measuring 12px give a left padding of 28px.
        setPadding(
            (textWidth + mOriginalLeftPadding).toInt(),
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Dismiss focus on Back press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus()
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
