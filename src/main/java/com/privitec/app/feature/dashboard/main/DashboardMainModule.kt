/*
 * Empty Dagger module, so the subcomponent adds no bindings of its own.
 */
package com.privitec.app.feature.dashboard.main

import dagger.Module

@Module
@Suppress("unused")
abstract class DashboardMainModule {
}
