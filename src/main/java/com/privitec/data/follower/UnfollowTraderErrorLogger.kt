/*
 * Logs any Throwable it receives as a warning via Timber.
 */
package com.privitec.data.follower

import io.reactivex.functions.Consumer
import timber.log.Timber

object UnfollowTraderErrorLogger : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.w(e)
    }
}
