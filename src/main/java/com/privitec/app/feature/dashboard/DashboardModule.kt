/*
 * Dagger module for the dashboard subcomponent; it declares no bindings.
 */
package com.privitec.app.feature.dashboard

import dagger.Module

@Module
abstract class DashboardModule
