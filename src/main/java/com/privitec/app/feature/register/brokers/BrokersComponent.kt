/*
 * Dagger subcomponent, scoped per activity and built from BrokersModule, whose only job is
 * injecting dependencies into BrokersActivity.
 */
package com.privitec.app.feature.register.brokers

import com.privitec.app.di.InjectionHelper
import com.privitec.app.di.scope.ActivityScope
import com.privitec.app.feature.register.brokers.presentation.BrokersActivity
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [BrokersModule::class])
interface BrokersComponent {
    fun inject(brokersActivity: BrokersActivity)
}

/**
 * Gets the subcomponent from the register component held by InjectionHelper, then injects this
 * activity.
 */
fun BrokersActivity.inject() {
    InjectionHelper.instance.registerComponent.brokersComponent()
        .inject(this)
}
