/*
 * Declares the Dagger subcomponent, scoped to one activity and built from CreateDemoModule, that
 * injects dependencies into CreateDemoActivity.
 */
package com.privitec.app.feature.register.createdemo

import com.privitec.app.di.scope.ActivityScope
import com.privitec.app.feature.register.createdemo.presentation.CreateDemoActivity
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [CreateDemoModule::class])
interface CreateDemoComponent {
    fun inject(createDemoActivity: CreateDemoActivity)
}
