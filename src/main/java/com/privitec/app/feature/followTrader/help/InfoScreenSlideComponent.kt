/*
 * Dagger subcomponent that injects InfoScreenSlideBaseFragment with a trader id bound through its
 * builder; the inject extension builds a fresh component from the follow component on every call,
 * so each slide is injected with the id it passes in.
 */
package com.privitec.app.feature.followTrader.help

import com.privitec.app.di.InjectionHelper
import com.privitec.model.TraderId
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [InfoScreenSlideModule::class])
interface InfoScreenSlideComponent {

    fun inject(infoScreenSlideBaseFragment: InfoScreenSlideBaseFragment)

    @Subcomponent.Builder
    interface Builder {

        @BindsInstance
        fun traderId(traderId: TraderId): Builder

        fun build(): InfoScreenSlideComponent
    }
}

fun InfoScreenSlideBaseFragment.inject(traderId: TraderId) {
    InjectionHelper.instance.followComponent.infoScreenSlideComponentBuilder().traderId(traderId).build().inject(this)
}
