/*
 * Dagger module for the combo dashboard screen; as written it declares no bindings.
 */
package com.privitec.app.feature.dashboard.combo

import dagger.Module

@Module
abstract class DashboardComboModule
