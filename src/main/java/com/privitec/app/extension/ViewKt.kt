/*
 * Kotlin view extensions: text and click events become debounced or throttled Rx streams, text
 * input is limited to letters and whitespace, a view group gets an expand transition, and a view
 * finds its hosting Activity.
 */
@file:JvmName("ViewKt")

package com.privitec.app.extension

import android.app.Activity
import android.content.ContextWrapper
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.TransitionManager
import com.jakewharton.rxbinding2.internal.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.privitec.app.util.expandTransitionSet
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Default window for debouncing text and throttling clicks, read in EVENT_DELAY_TIME_UNIT.
 */
const val EVENT_DELAY = 500L
val EVENT_DELAY_TIME_UNIT = TimeUnit.MILLISECONDS

/**
 * Emits text only after typing pauses for 500 ms; skip(1) drops the current text that is emitted
 * on subscribe.
 */
fun TextView.delayedTextChanges(): Observable<String> = RxTextView.textChanges(this)
    .map { it.toString() }
    .distinctUntilChanged()
    .skip(1) // skip the first initial event
    .debounce(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)

/**
 * Same pipeline with a caller-chosen debounce window.
 */
fun TextView.delayedTextChanges(timeout: Long, timeUnit: TimeUnit): Observable<String> = RxTextView.textChanges(this)
    .map { it.toString() }
    .distinctUntilChanged()
    .skip(1) // skip the first initial event
    .debounce(timeout, timeUnit)

/**
 * Passes the first click and drops any further clicks in the next 500 ms.
 */
fun View.throttledClicks(): Observable<Unit> =
    RxView.clicks(this).map(AnyToUnit).throttleFirst(EVENT_DELAY, EVENT_DELAY_TIME_UNIT)

fun TextView.filterCharacters(): TextView = apply {
    // Replaces any existing filters; an inserted chunk is kept only if all its characters are
    // letters or whitespace, so pasting "ab1" inserts nothing.
    filters = arrayOf(
        InputFilter { source, _, _, _, _, _ ->
            if (source.toString().matches("[\\p{L}\\s]+".toRegex())) {
                source
            } else {
                ""
            }
        }
    )
}

fun ViewGroup.animateExpand() {
    TransitionManager.beginDelayedTransition(this, expandTransitionSet())
}

/**
 * Unwraps ContextWrapper layers until an Activity is found; returns null if the chain ends without
 * one.
 */
fun View.activity(): Activity? {
    var context = this.context
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
