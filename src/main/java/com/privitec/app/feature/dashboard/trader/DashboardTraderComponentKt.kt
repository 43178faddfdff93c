/*
 * Injects the activity through a trader subcomponent built from the dashboard component.
 */
@file:JvmName("DashboardTraderComponentKt")

package com.privitec.app.feature.dashboard.trader

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.dashboard.DashboardNavigator

// ktlint-disable filename
fun DashboardTraderActivity.inject() {
    // Reads selectedTraderId at call time, so set it first.
    InjectionHelper.instance.dashboardComponent.dashboardTraderComponentBuilder()
        .traderId(DashboardNavigator.selectedTraderId)
        .build()
        .inject(this)
}
