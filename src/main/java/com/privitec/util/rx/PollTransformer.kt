/*
 * Re-subscribes to the source a set number of seconds after it completes or fails, so it is polled
 * without end and its errors never reach subscribers.
 */
package com.privitec.util.rx

import com.jakewharton.rx.replayingShare
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

class PollTransformer<T>(val seconds: Long = POLL_DELAY) : ObservableTransformer<T, T> {
    companion object {
        const val POLL_DELAY = 1L
        val POLL_TIME_UNIT: TimeUnit = TimeUnit.SECONDS
    }

    /**
     * replayingShare keeps one upstream subscription for all subscribers and gives late
     * subscribers the latest value.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream
                    .repeatWhen { it.delay(seconds, POLL_TIME_UNIT) }
                    .retryWhen { it.delay(seconds, POLL_TIME_UNIT) }
                    .replayingShare()
}
