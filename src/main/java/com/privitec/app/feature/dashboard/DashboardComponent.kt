/*
 * Dagger subcomponent in feature scope that is the parent of the dashboard's main, details,
 * trader, combo and chart subcomponents, each obtained here as a builder. Bindings scoped to
 * FeatureScope live as long as one instance of this component and are visible to those children.
 * The nested Builder takes no inputs.
 */
package com.privitec.app.feature.dashboard

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.dashboard.chart.ChartComponent
import com.privitec.app.feature.dashboard.combo.DashboardComboComponent
import com.privitec.app.feature.dashboard.details.presentation.DashboardDetailsComponent
import com.privitec.app.feature.dashboard.main.DashboardMainComponent
import com.privitec.app.feature.dashboard.trader.DashboardTraderComponent

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [DashboardModule::class])
interface DashboardComponent {

    fun dashboardMainComponent(): DashboardMainComponent.Builder

    fun dashboardDetailsComponent(): DashboardDetailsComponent.Builder

    fun dashboardTraderComponentBuilder(): DashboardTraderComponent.Builder

    fun dashboardComboComponentBuilder(): DashboardComboComponent.Builder

    fun chartComponentBuilder(): ChartComponent.Builder

    @Subcomponent.Builder
    interface Builder {
        fun build(): DashboardComponent
    }
}
