/*
 * Defines the separate updates that can be applied to the chart screen's state, each carrying only
 * the data that kind of update needs.
 */
package com.privitec.app.feature.dashboard.chart.presentation

import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.chart.domain.ChartInteractor
import com.privitec.app.feature.chart.domain.ChartPeriod
import org.afree.chart.AFreeChart

sealed class ChartViewChange : ViewState.Change {
    object Loading : ChartViewChange()
    class Success(val chart: AFreeChart) : ChartViewChange()
    object Error : ChartViewChange()
    /**
     * Delivers the latest chart values and a base currency symbol together in a single change.
     */
    class UpdateChartLastValue(val value: ChartInteractor.LastChartValues, val baseCurrencySymbol: String) :
        ChartViewChange()

    class Period(val chartPeriod: ChartPeriod) : ChartViewChange()
}
