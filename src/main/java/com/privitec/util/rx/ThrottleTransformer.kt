/*
 * Lets through the first item in each throttle window and drops the others until that window ends.
 */
package com.privitec.util.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import java.util.concurrent.TimeUnit

class ThrottleTransformer<T>(
        private val throttle: Long = 1000L,
        private val timeUnit: TimeUnit = TimeUnit.MILLISECONDS
) : ObservableTransformer<T, T> {
    /**
     * With the defaults, items at 0, 400 and 1200 ms emit at 0 and 1200 ms.
     */
    override fun apply(upstream: Observable<T>): ObservableSource<T> =
            upstream.throttleFirst(throttle, timeUnit)
}
