package com.privitec.util.rx

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Test
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The trades' close requests retry through this transformer: once the retries run out, the caller gets the failure. */
class ExponentialBackoffTransformerTest {

    @After
    fun resetSchedulers() = RxJavaPlugins.reset()

    @Test
    fun theLastErrorEndsTheStreamWhenTheRetriesRunOut() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val error = IOException("offline")
        val observable = Observable.error<String>(error).compose(ExponentialBackoffTransformer()).test()
        val single = Single.error<String>(error).compose(ExponentialBackoffTransformer()).test()
        // the five waits: 1 + 2 + 4 + 8 + 16 seconds
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        observable.assertNotTerminated()
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        observable.assertError(error)
        single.assertError(error)
    }
}
