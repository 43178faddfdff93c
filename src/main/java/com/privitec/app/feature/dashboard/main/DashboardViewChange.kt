/*
 * Lists the changes that update the dashboard's state: tutorial visibility, loaded stats and
 * margin, chart page, and panel expand or collapse. Members that also implement ViewEffect
 * (ShowTutorial and ShowDetails) are one-off effects, unlike the others, which describe lasting
 * state.
 */
package com.privitec.app.feature.dashboard.main

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.domain.trading.Margin
import com.privitec.domain.trading.TradingStats

sealed class DashboardViewChange : ViewState.Change {

    object ShowTutorial :DashboardViewChange(), ViewEffect
    object DontShowTutorial : DashboardViewChange()
    class Load(val stats: TradingStats) : DashboardViewChange()
    class LoadMargin(val marginModel: Margin) : DashboardViewChange()
    /**
     * Carries no Margin, so state can change without any margin data.
     */
    object LoadMarginEmpty : DashboardViewChange()
    class SetChartType(val chartType: DashboardFragment.ChartsAdapter.Page) : DashboardViewChange()

    object ShowDetails : DashboardViewChange(), ViewEffect
    object Expand : DashboardViewChange()
    object Collapse : DashboardViewChange()
    object ExpandWithoutAnimation : DashboardViewChange()

}
