package com.privitec.util.rx

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import timber.log.Timber

/**
 * A transformer that acts as a valve. While valve is closed base observable will freeze for any actions however any changes are resumed once valve is reopened. (no backup).
 */
class ValveTransformer<T>(private val valve: Observable<Boolean>) : ObservableTransformer<T, T> {

    override fun apply(upstream: Observable<T>): ObservableSource<T> {
        val closeObservable = valve.filter { !it }.doOnNext { Timber.d("Close valve") }
        val openObservable = valve.filter { it }.doOnNext { Timber.d("Open valve") }
        // A false on the valve completes the current subscription and each later true
        // resubscribes, so items the source emits while closed are dropped, not buffered.
        return upstream.takeUntil(closeObservable).repeatWhen { openObservable }
    }
}
