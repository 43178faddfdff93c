/*
 * Binds the trader dashboard's View and ViewModel to its event and state types.
 */
package com.privitec.app.feature.dashboard.trader

interface DashboardTraderContract {
    interface View : com.privitec.app.feature.base.View<DashboardTraderViewState>
    interface ViewModel : com.privitec.app.feature.base.ViewModel<DashboardTraderViewEvent, DashboardTraderViewState>
}
