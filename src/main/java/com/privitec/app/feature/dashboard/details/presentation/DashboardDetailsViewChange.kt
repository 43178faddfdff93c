/*
 * Lists the state changes for the dashboard details screen. Loading a dashboard carries a flag for
 * combo support, loading stats carries trading stats, and the floating button has an
 * expand/collapse toggle. The four Show cases also implement ViewEffect. They carry the trader id,
 * the combo id, nothing, or a top-combos visibility flag.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.dashboard.domain.Dashboard
import com.privitec.domain.trading.TradingStats
import com.privitec.model.ComboId
import com.privitec.model.TraderId

sealed class DashboardDetailsViewChange : ViewState.Change {

    class LoadDashboard(
        val dashboard: Dashboard,
        val supportCombos: Boolean
    ) : DashboardDetailsViewChange()

    class LoadStats(val stats: TradingStats) : DashboardDetailsViewChange()

    class ShowDashboardTrader(val traderId: TraderId) : DashboardDetailsViewChange(), ViewEffect
    class ShowDashboardCombo(val comboId: ComboId) : DashboardDetailsViewChange(), ViewEffect
    object ShowTraders : DashboardDetailsViewChange(), ViewEffect
    class ShowCombos(val isTopCombosVisible: Boolean) : DashboardDetailsViewChange(), ViewEffect

    /**
     * Carries no data, so a single instance serves every toggle.
     */
    object ExpandCollapseFloatingButton: DashboardDetailsViewChange()
}
