/*
 * Dagger subcomponent scoped to the follow-combo feature; it installs FollowComboModule and hands
 * out builders for two child subcomponents, the follow screen and its info screens.
 */
package com.privitec.app.feature.followCombo

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.followCombo.help.FollowComboInfoComponent
import com.privitec.app.feature.followCombo.presentation.FollowComboSubComponent

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [FollowComboModule::class])
interface FollowComboComponent {
    fun followComboSubComponent(): FollowComboSubComponent.Builder
    fun followComboInfoSubComponent(): FollowComboInfoComponent.Builder
}
