/*
 * Dagger subcomponent with activity scope that injects DashboardTraderActivity; its Builder binds
 * the TraderId as an instance, which Dagger requires to be supplied before build().
 */
package com.privitec.app.feature.dashboard.trader

import com.privitec.app.di.scope.ActivityScope
import com.privitec.model.TraderId
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [DashboardTraderModule::class])
@ActivityScope
interface DashboardTraderComponent {

    fun inject(view: DashboardTraderActivity)

    @Subcomponent.Builder
    interface Builder {
        fun build(): DashboardTraderComponent

        @BindsInstance
        fun traderId(traderId: TraderId): Builder
    }
}
