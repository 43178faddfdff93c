/*
 * Builds the combo subcomponent from the dashboard component with DashboardNavigator's selected
 * combo id, then injects the activity it is called on.
 */
@file:JvmName("DashboardComboComponentKt")

package com.privitec.app.feature.dashboard.combo

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.dashboard.DashboardNavigator

internal fun DashboardComboActivity.inject() = InjectionHelper.instance.dashboardComponent
        .dashboardComboComponentBuilder()
        .comboId(DashboardNavigator.selectedComboId)
        .build()
        .inject(this)
