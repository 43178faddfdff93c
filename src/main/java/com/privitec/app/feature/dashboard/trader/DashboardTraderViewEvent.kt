/*
 * Inputs the trader dashboard view sends to its view model, all as payload-free singletons.
 * Unfollowing and closing all trades each have a Clicked event separate from the action event
 * itself. Each navigation target has both an Open event and an Opened event.
 */
package com.privitec.app.feature.dashboard.trader

import com.privitec.app.feature.base.ViewEvent

sealed class DashboardTraderViewEvent : ViewEvent {
    object Load : DashboardTraderViewEvent()

    object OpenTraderSettings : DashboardTraderViewEvent()
    object TraderSettingsOpened : DashboardTraderViewEvent()

    object UnfollowTraderClicked : DashboardTraderViewEvent()
    object UnfollowTrader : DashboardTraderViewEvent()

    object CloseAllTradesClicked : DashboardTraderViewEvent()
    object CloseAllTrades : DashboardTraderViewEvent()

    object OpenHistory : DashboardTraderViewEvent()
    object HistoryOpened : DashboardTraderViewEvent()

    object OpenTraderPage : DashboardTraderViewEvent()
    object TraderPageOpened : DashboardTraderViewEvent()
}
