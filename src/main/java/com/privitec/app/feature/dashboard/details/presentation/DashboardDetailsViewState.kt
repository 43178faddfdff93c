/*
 * Holds display-ready dashboard detail values: profit and ROI figures as strings, each with an Int
 * color, plus trader and combo item lists and two UI flags.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.feature.base.ViewState

data class DashboardDetailsViewState(
    val totalProfit: String,
    val openProfit: String,
    val closedProfit: String,
    val totalProfitColor: Int,
    val openProfitColor: Int,
    val closedProfitColor: Int,
    val roi: String,
    var roiColor: Int,
    val tradersList: List<DashboardDetailsItemViewState>,
    val combosList: List<DashboardDetailsItemViewState>,
    val showCombosSection: Boolean,
    val followButtonIsExpanded: Boolean
) : ViewState
