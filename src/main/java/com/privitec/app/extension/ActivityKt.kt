/*
 * Extension helpers that hide the on-screen keyboard, either now for the focused view or as the
 * window's standing mode.
 */
package com.privitec.app.extension

import android.app.Activity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * Returns the focused view, or null with nothing hidden when no view has focus.
 */
fun Activity.hideSoftInputFromWindow(): View? {
    val currentFocusedView = this.currentFocus

    currentFocusedView?.let {
        val imm = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(it.windowToken, 0)
    }

    return currentFocusedView
}

fun Activity.setSoftInputModeAlwaysHidden() {
    this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}
