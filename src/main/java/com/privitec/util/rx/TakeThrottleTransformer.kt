/*
 * Passes the first item through at once, then emits only the latest item from each throttle
 * window, for both Observable and Flowable.
 */
package com.privitec.util.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

class TakeThrottleTransformer<T>(
        private val throttle: Long = 500L,
        private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
) :
        ObservableTransformer<T, T>,
        FlowableTransformer<T, T> {
    /**
     * merge subscribes to upstream twice, and take(1) and skip(1) split the items so the first is
     * never throttled. With 500 ms, items at 0, 100 and 300 ms give the 0 ms item at once and the
     * 300 ms item when the window ends.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
            Observable.merge(
                    upstream.take(1),
                    upstream
                            .skip(1)
                            .throttleLast(throttle, timeUnit)
            )
    override fun apply(upstream: Flowable<T>): Publisher<T> =
            Flowable.merge(
                    upstream.take(1),
                    upstream
                            .skip(1)
                            .throttleLast(throttle, timeUnit)
            )
}
