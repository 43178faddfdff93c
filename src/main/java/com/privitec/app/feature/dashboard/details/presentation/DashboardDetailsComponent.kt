/*
 * Dagger subcomponent in activity scope that takes DashboardDetailsModule's bindings and injects
 * them into DashboardDetailsActivity; its builder takes no arguments.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.di.scope.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [DashboardDetailsModule::class])
interface DashboardDetailsComponent {

    @Subcomponent.Builder
    interface Builder {

        fun build(): DashboardDetailsComponent
    }

    fun inject(dashboardDetailsActivity: DashboardDetailsActivity)
}
