/*
 * Describes one row of the dashboard details list, keeping each profit and ROI figure as text with
 * its own Int color.
 */
package com.privitec.app.feature.dashboard.details.presentation

import com.privitec.app.feature.base.ViewState
import com.privitec.model.ComboId
import com.privitec.model.TraderId

data class DashboardDetailsItemViewState(
        val name: String,
        val traderId: TraderId?,
        val comboId: ComboId?,
        val investedAmount: String?,
        val totalProfit: String,
        val openProfit: String,
        val closedProfit: String,
        val totalProfitColor: Int,
        val openProfitColor: Int,
        val closedProfitColor: Int,
        val roi: String,
        val roiColor: Int,
        val hasWarning: Boolean,
        val traderIds: List<TraderId>?
) : ViewState
