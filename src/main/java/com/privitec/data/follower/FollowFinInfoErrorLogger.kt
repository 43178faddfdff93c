/*
 * Logs each received Throwable as a Timber warning, serving as an RxJava error consumer.
 */
package com.privitec.data.follower

import io.reactivex.functions.Consumer
import timber.log.Timber

internal object FollowFinInfoErrorLogger : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        Timber.w(it)
    }
}
