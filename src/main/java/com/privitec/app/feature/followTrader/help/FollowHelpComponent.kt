/*
 * Dagger subcomponent in activity scope that injects FollowHelpActivity, with the trader id bound
 * as an instance through its builder; the inject extension builds it from the follow component
 * using FollowNavigator.traderId and injects the receiver.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.di.InjectionHelper
import com.privitec.app.di.scope.ActivityScope
import com.privitec.app.feature.followTrader.FollowNavigator
import com.privitec.model.TraderId
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [FollowHelpModule::class])
interface FollowHelpComponent {

    fun inject(followTraderActivity: FollowHelpActivity)

    @Subcomponent.Builder
    interface Builder {

        @BindsInstance
        fun traderId(traderId: TraderId): Builder

        fun build(): FollowHelpComponent
    }
}

fun FollowHelpActivity.inject() {
    InjectionHelper.instance.followComponent.followHelpComponent().traderId(FollowNavigator.traderId).build().inject(this)
}
