/*
 * Dagger subcomponent, scoped per activity, that injects a DashboardFragment; it is created
 * through its Builder and draws bindings from DashboardMainModule.
 */
package com.privitec.app.feature.dashboard.main

import com.privitec.app.di.scope.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [DashboardMainModule::class])
interface DashboardMainComponent {
    fun inject(dashboardFragment: DashboardFragment)

    @Subcomponent.Builder
    interface Builder {
        fun build(): DashboardMainComponent
    }
}
