/*
 * Lists the inputs the dashboard view sends to its view model: loading stats and margin, showing
 * details or tutorial, expanding, and reading or choosing the chart page. Only ChartTypeEvent
 * carries data.
 */
package com.privitec.app.feature.dashboard.main

import com.privitec.app.feature.base.ViewEvent

sealed class DashboardViewEvent : ViewEvent {
    object Load : DashboardViewEvent()
    object LoadMargin : DashboardViewEvent()
    object ShowDetails : DashboardViewEvent()
    object Expand : DashboardViewEvent()
    object ExpandFirstTime : DashboardViewEvent()
    object LoadFirstTime : DashboardViewEvent()
    object ShowTutorial : DashboardViewEvent()
    object GetChartTypeEvent : DashboardViewEvent()
    class ChartTypeEvent(val chartType: DashboardFragment.ChartsAdapter.Page) : DashboardViewEvent()
}
