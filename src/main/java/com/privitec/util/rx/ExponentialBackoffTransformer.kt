package com.privitec.util.rx

import com.privitec.util.ExponentialBackoff
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.BiFunction
import org.reactivestreams.Publisher
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * One instance can be shared across streams: the only field, the zip function, holds no
 * per-subscription state.
 */
class ExponentialBackoffTransformer<T> : ObservableTransformer<T, T>, FlowableTransformer<T, T>, SingleTransformer<T, T> {

    // Pairs each error with its attempt number; after five attempts the next error is passed on.
    private val zip = BiFunction<Throwable, Int, Int> { error, attempt -> if (attempt < 5) attempt else throw error }

    override fun apply(upstream: Observable<T>): ObservableSource<T>
            = upstream.retryWhen {
        // Five errors pair with attempts 0 to 4, each delayed by sleepSeconds(attempt). The next
        // error pairs with 5 and is thrown, so the stream ends with that error.
        it.zipWith(Observable.range(0, 6), zip)
                .flatMap { attempt ->
                    Observable.timer(ExponentialBackoff.sleepSeconds(attempt), TimeUnit.SECONDS)
                            .doOnNext { Timber.d("Retry: $attempt") }
                }
                .doOnComplete { Timber.d("Failed") }
    }

    override fun apply(upstream: Flowable<T>): Publisher<T>
            = upstream.retryWhen {
        it.zipWith(Flowable.range(0, 6), zip)
                .flatMap { attempt ->
                    Flowable.timer(ExponentialBackoff.sleepSeconds(attempt), TimeUnit.SECONDS)
                            .doOnNext { Timber.d("Retry: $attempt") }
                }
                .doOnComplete { Timber.d("Failed") }
    }

    /**
     * Single.retryWhen takes a Flowable handler, hence Flowable.range and Flowable.timer. After
     * the retries run out, the Single fails with the last error.
     */
    override fun apply(upstream: Single<T>): SingleSource<T>
            = upstream.retryWhen {
        it.zipWith(Flowable.range(0, 6), zip)
                .flatMap { attempt ->
                    Flowable.timer(ExponentialBackoff.sleepSeconds(attempt), TimeUnit.SECONDS)
                            .doOnNext { Timber.d("Retry: $attempt") }
                }
                .doOnComplete { Timber.d("Failed") }
    }
}
