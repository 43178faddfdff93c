/*
 * Extension functions that apply each transformer through compose, so call sites can chain them
 * like built-in operators.
 */
package com.privitec.util.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer

/**
 * seconds is always read as seconds, because PollTransformer delays with its fixed POLL_TIME_UNIT.
 */
fun <V> Observable<V>.poll(seconds: Long = 1L): Observable<V> = this.compose(PollTransformer<V>(seconds))

fun <V> Observable<V>.valveWith(source: Observable<Boolean>): Observable<V> = this.compose(ValveTransformer<V>(source))

/**
 * The same generic class serves Observable, Flowable and Single because it implements all three
 * transformer interfaces.
 */
fun <V> Observable<V>.exponentialBackoff(): Observable<V> = this.compose(ExponentialBackoffTransformer<V>())

fun <V> Flowable<V>.exponentialBackoff(): Flowable<V> = this.compose(ExponentialBackoffTransformer<V>())

fun <V> Single<V>.exponentialBackoff(): Single<V> = this.compose(ExponentialBackoffTransformer<V>())

/**
 * Uses TakeThrottleTransformer's defaults: the first item at once, then at most one item every 500
 * ms.
 */
fun <V> Observable<V>.takeThrottle(): Observable<V> = this.compose(TakeThrottleTransformer<V>())

fun <V> Flowable<V>.takeThrottle(): Flowable<V> = this.compose(TakeThrottleTransformer<V>())
