/*
 * Lists the events the dashboard details screen sends. They cover a load request, choosing a
 * trader or combo by id, taps on the floating button and its traders and combos actions, and
 * whether the list is being touched.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.ComboId
import com.privitec.model.TraderId

sealed class DashboardDetailsViewEvent : ViewEvent {

    object LoadDashboardDetails : DashboardDetailsViewEvent()

    class ShowDashboardTrader(val traderId: TraderId) : DashboardDetailsViewEvent()
    class ShowDashboardCombo(val comboId: ComboId) : DashboardDetailsViewEvent()

    object FloatingActionButtonClicked: DashboardDetailsViewEvent()
    object FloatingActionButtonTradersClicked: DashboardDetailsViewEvent()
    object FloatingActionButtonCombosClicked: DashboardDetailsViewEvent()

    class ListTouch(val isTouched: Boolean): DashboardDetailsViewEvent()
}
