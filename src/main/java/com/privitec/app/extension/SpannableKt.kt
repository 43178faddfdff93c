/*
 * Appends text with a span over just that text and returns the builder for chaining.
 */
package com.privitec.app.extension

import android.text.SpannableStringBuilder

fun SpannableStringBuilder.appendCompat(
    text: CharSequence,
    what: Any,
    flags: Int
): SpannableStringBuilder {
    // Length before appending is the span start; at length 5, appending abc spans 5 to 8.
    val start = length

    append(text)
    setSpan(what, start, length, flags)

    return this
}
