package com.privitec.test.rule

import com.privitec.test.scheduler.ImmediateScheduler
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.rules.TestWatcher
import org.junit.runner.Description

/**
 * JUnit rule that will run unit tests with RxJava main thread scheduled tasks
 * scheduled immediately instead.
 */
class RxMainThreadSchedulerHandlerRule : TestWatcher() {
    override fun starting(description: Description) {
        super.starting(description)
        // Only the init handler is swapped, so it takes effect only if set before
        // AndroidSchedulers is first loaded; it is never reset.
        RxAndroidPlugins.setInitMainThreadSchedulerHandler { ImmediateScheduler() }
    }
}
