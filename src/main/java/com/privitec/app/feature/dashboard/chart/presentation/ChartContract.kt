/*
 * Binds the chart screen's view and view model to the base contracts using chart-specific types.
 */
package com.privitec.app.feature.dashboard.chart.presentation

interface ChartContract {
    interface View : com.privitec.app.feature.base.View<ChartViewState>

    interface ViewModel :
        com.privitec.app.feature.base.ViewModel<ChartViewEvent, ChartViewState>
}
