/*
 * Extension functions that let each info fragment inject itself from the feature component held by
 * InjectionHelper. Every call builds a fresh FollowComboInfoComponent, so ActivityScope bindings
 * are not shared between fragments or between repeated calls.
 */
package com.privitec.app.feature.followCombo.help

import com.privitec.app.di.InjectionHelper

fun FollowComboInfoFragmentRoiFragment.inject() {
    InjectionHelper.instance.followComboComponent
        .followComboInfoSubComponent()
        .build()
        .inject(this)
}

fun FollowComboInfoFragmentInputFundsFragment.inject() {
    InjectionHelper.instance.followComboComponent
        .followComboInfoSubComponent()
        .build()
        .inject(this)
}

fun FollowComboInfoFragmentRiskAppetiteFragment.inject() {
    InjectionHelper.instance.followComboComponent
        .followComboInfoSubComponent()
        .build()
        .inject(this)
}

fun FollowComboInfoFragmentSimulationResultsFragment.inject() {
    InjectionHelper.instance.followComboComponent
        .followComboInfoSubComponent()
        .build()
        .inject(this)
}
