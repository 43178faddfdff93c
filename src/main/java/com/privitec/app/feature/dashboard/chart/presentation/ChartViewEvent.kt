/*
 * Lists what the chart view model accepts as input: a request for the current period, a chosen
 * period, or a refresh for one trader.
 */
package com.privitec.app.feature.dashboard.chart.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.app.feature.chart.domain.ChartPeriod
import com.privitec.model.TraderId

sealed class ChartViewEvent : ViewEvent {
    object GetChartPeriod : ChartViewEvent()
    class Period(val chartPeriod: ChartPeriod) : ChartViewEvent()
    /**
     * Selects the trader whose last chart values should be refreshed.
     */
    class UpdateChartLastValue(val traderId: TraderId) : ChartViewEvent()
}
