/*
 * Text helpers for matching email addresses and trimming numeric input to one decimal point.
 */
package com.privitec.kokufanayo.utils

fun CharSequence?.isEmail(): Boolean {
    this ?: return false
    return this.matches(Regex(PATTERN_EMAIL))
}

const val PATTERN_CHARACTERS = "[\\p{L}\\s]+"
const val PATTERN_EMAIL =
    "^^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$"

/**
 * Cuts before the second dot, so "1.2.3" gives "1.2"; text with fewer dots is returned whole.
 */
fun CharSequence.toValidDoubleString(): String {
    val twoDots = this.indexOf(".").let { index ->
        return@let this.indexOf(".", index + 1).takeIf {
            it >= 0
        }
    }
    return this.subSequence(0, twoDots ?: this.length).toString()
}
