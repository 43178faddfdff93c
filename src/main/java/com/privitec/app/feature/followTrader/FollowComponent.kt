/*
 * Dagger subcomponent for the follow feature's FeatureScope, installing FollowModule. It exposes
 * builders for the help, follow trader and info slide subcomponents, which can use the bindings
 * made here.
 */
package com.privitec.app.feature.followTrader

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.followTrader.help.FollowHelpComponent
import com.privitec.app.feature.followTrader.help.InfoScreenSlideComponent
import com.privitec.app.feature.followTrader.presentation.FollowTraderComponent

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [FollowModule::class])
interface FollowComponent {
    fun followHelpComponent(): FollowHelpComponent.Builder
    fun followTraderComponent(): FollowTraderComponent.Builder
    fun infoScreenSlideComponentBuilder() : InfoScreenSlideComponent.Builder
}
