/*
 * Test scheduler that runs undelayed work on the calling thread: direct tasks have their delay
 * removed, and workers hand tasks to an executor that runs them inline.
 */
package com.privitec.test.scheduler

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.internal.schedulers.ExecutorScheduler
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

class ImmediateScheduler : Scheduler() {

    override fun scheduleDirect(run: Runnable, delay: Long, unit: TimeUnit): Disposable {
        // The delay is dropped so the task runs at once.
        return super.scheduleDirect(run, 0, unit)
    }

    /**
     * The executor runs each runnable synchronously inside execute.
     */
    override fun createWorker(): Worker = ExecutorScheduler.ExecutorWorker(
        Executor { runnable -> runnable.run() }, true
    )
}
