/*
 * String helpers for email checks, colouring and trimming number strings.
 */
@file:JvmName("StringKt")

package com.privitec.app.extension

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.regex.Pattern

fun CharSequence?.isEmail(): Boolean {
    return this != null && Pattern.compile(PATTERN_EMAIL)
        .matcher(this)
        .matches()
}

/**
 * A local part of letters, digits and ._%+-, then a domain of letters, digits, dots and hyphens,
 * then a final dot and 2 to 64 letters; the whole input must match.
 */
const val PATTERN_EMAIL = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$"
const val PATTERN_CHARACTERS = "[\\p{L}\\s]+"


fun String?.isEmail(): Boolean {
    return this != null && Pattern.compile(PATTERN_EMAIL)
        .matcher(this)
        .matches()
}

/**
 * INCLUSIVE_EXCLUSIVE spreads the colour to text later inserted at the start but not at the end.
 */
fun String.colorize(color: Int): Spannable {
    return SpannableString.valueOf(this).apply {
        setSpan(ForegroundColorSpan(color), 0, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Cuts from a second dot on, so 1.2.3 becomes 1.2 and 1..2 becomes 1., while a string without two
 * dots returns unchanged.
 */
fun String.toValidDoubleString(): String {
    val firstOccurrence = this.indexOf(".")
    val secondOccurrencePos = this.indexOf(".", firstOccurrence + 1)
    return secondOccurrencePos.takeIf { it >= 0 }?.let {
        substring(0, it)
    } ?: run {
        this
    }
}
