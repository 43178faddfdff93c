/*
 * Injects a DashboardFragment by building a new main subcomponent from the shared dashboard
 * component on every call.
 */
@file:JvmName("DashboardMainComponentKt")

package com.privitec.app.feature.dashboard.main

import com.privitec.app.di.InjectionHelper

fun DashboardFragment.inject() {
    InjectionHelper
        .instance
        .dashboardComponent
        .dashboardMainComponent()
        .build()
        .inject(this)
}
