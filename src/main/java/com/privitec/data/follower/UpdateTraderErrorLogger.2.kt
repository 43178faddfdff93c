package com.privitec.data.follower

import io.reactivex.functions.Consumer

import timber.log.Timber

/**
 * Only logs the failure as a warning; nothing is rethrown or retried.
 */
internal object UpdateTraderErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) = Timber.w(it)
}
