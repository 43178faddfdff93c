/*
 * Walks a context's ContextWrapper chain through baseContext and returns the first Activity found,
 * or null once a context that is not a wrapper is reached.
 */
package com.privitec.app.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.activity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity)
            return context
        context = context.baseContext
    }
    return null
}
