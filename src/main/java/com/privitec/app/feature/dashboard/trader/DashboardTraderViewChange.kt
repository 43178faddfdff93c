/*
 * State changes for the trader dashboard, delivered as ViewState.Change values. Only
 * DashboardLoaded and CloseAllTradesSuccess carry data; every other case is a singleton object, so
 * it compares by identity. Each navigation target has an Open change and an Opened change, and
 * these share names with the matching events.
 */
package com.privitec.app.feature.dashboard.trader

import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.dashboard.domain.Dashboard

sealed class DashboardTraderViewChange : ViewState.Change {
    class DashboardLoaded(val dashboard: Dashboard) : DashboardTraderViewChange()

    object OpenTraderSettings : DashboardTraderViewChange()
    object TraderSettingsOpened : DashboardTraderViewChange()

    object UnfollowTraderConfirmation : DashboardTraderViewChange()

    object UnfollowTraderSuccess : DashboardTraderViewChange()
    object UnfollowTraderError : DashboardTraderViewChange()

    object CloseAllTradesConfirmation : DashboardTraderViewChange()
    object TraderCannotEditTrades : DashboardTraderViewChange()

    class CloseAllTradesSuccess(val message: String) : DashboardTraderViewChange()
    object CloseAllTradesError : DashboardTraderViewChange()

    object OpenHistory : DashboardTraderViewChange()
    object HistoryOpened : DashboardTraderViewChange()

    object OpenTraderPage : DashboardTraderViewChange()
    object TraderPageOpened : DashboardTraderViewChange()

    object Loading : DashboardTraderViewChange()
}
