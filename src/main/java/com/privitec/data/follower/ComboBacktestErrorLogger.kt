/*
 * Rx error consumer that writes each received Throwable to Timber as a warning.
 */
package com.privitec.data.follower

import io.reactivex.functions.Consumer
import timber.log.Timber

object ComboBacktestErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Timber.w(t)
    }
}
