/*
 * Injects a DashboardDetailsActivity by building a new details subcomponent from InjectionHelper's
 * dashboard component on each call.
 */
@file:JvmName("DashboardDetailsComponentKt")

package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.di.InjectionHelper

fun DashboardDetailsActivity.inject() {
    InjectionHelper.instance.dashboardComponent
            .dashboardDetailsComponent()
            .build()
            .inject(this)
}
