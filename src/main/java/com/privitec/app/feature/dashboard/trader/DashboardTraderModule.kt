/*
 * Empty Dagger module; the subcomponent adds no bindings beyond traderId.
 */
package com.privitec.app.feature.dashboard.trader

import dagger.Module

@Module
abstract class DashboardTraderModule
