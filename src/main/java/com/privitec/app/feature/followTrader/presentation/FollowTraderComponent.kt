/*
 * Dagger subcomponent scoped to one activity that is given the trader id, trader name and time
 * period when it is built, and injects FollowTraderActivity with them.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.app.di.scope.ActivityScope
import com.privitec.model.TimePeriod
import com.privitec.model.TraderId
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [FollowTraderModule::class])
interface FollowTraderComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): FollowTraderComponent

        @BindsInstance
        fun traderId(traderId: TraderId): Builder

        @BindsInstance
        fun traderName(traderName: String): Builder

        @BindsInstance
        fun timeFrame(timeFrame: TimePeriod): Builder
    }

    fun inject(followTraderActivity: FollowTraderActivity)
}
