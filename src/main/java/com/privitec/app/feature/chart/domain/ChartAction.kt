/*
 * Actions for the chart feature; Dashboard carries a historical chart payload.
 */
package com.privitec.app.feature.chart.domain

sealed class ChartAction {
    class Dashboard(val historicalChart: HistoricalChart) : ChartAction()
}
