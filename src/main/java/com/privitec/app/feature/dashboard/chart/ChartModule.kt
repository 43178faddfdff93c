/*
 * Dagger module for the chart subcomponent; it declares no bindings of its own.
 */
package com.privitec.app.feature.dashboard.chart

import dagger.Module

@Module
abstract class ChartModule
