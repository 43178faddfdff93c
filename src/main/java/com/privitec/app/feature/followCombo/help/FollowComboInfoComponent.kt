/*
 * Activity-scoped Dagger subcomponent that injects the four follow-combo info fragments; its
 * Builder takes no arguments, so everything it supplies comes from FollowComboInfoModule and
 * parent components.
 */
package com.privitec.app.feature.followCombo.help

import com.privitec.app.di.scope.ActivityScope

import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [FollowComboInfoModule::class])
interface FollowComboInfoComponent {
    fun inject(target: FollowComboInfoFragmentRoiFragment)
    fun inject(target: FollowComboInfoFragmentInputFundsFragment)
    fun inject(target: FollowComboInfoFragmentRiskAppetiteFragment)
    fun inject(target: FollowComboInfoFragmentSimulationResultsFragment)


    @Subcomponent.Builder
    interface Builder {
        fun build(): FollowComboInfoComponent
    }
}
