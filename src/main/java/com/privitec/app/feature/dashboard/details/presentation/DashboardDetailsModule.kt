/*
 * Declares an empty Dagger module for this screen that binds nothing.
 */
package com.privitec.app.feature.dashboard.details.presentation

import dagger.Module

@Module
abstract class DashboardDetailsModule
