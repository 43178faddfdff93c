/*
 * Builds a fresh subcomponent from the parent component, binds the combo id and follow flag read
 * from FollowComboNavigator, and injects the activity.
 */
@file:JvmName("FollowComboSubComponentKt")

package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.followCombo.FollowComboNavigator

fun FollowComboActivity.inject() : Unit {
    InjectionHelper.instance.followComboComponent
        .followComboSubComponent()
        .comboId(FollowComboNavigator.comboId)
        .isFollowView(FollowComboNavigator.isFollowView)
        .build().inject(this)
}
