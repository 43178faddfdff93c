/*
 * Holds one combo's ROI, winning-trades percent and nested drawdown and daily-profit chart models.
 */
package com.privitec.net.model

data class TopComboStatsResponse(
    val comboId: Int,
    val roi: Double,
    val winningTradesPercent: Double,
    val drawdownData: TopCombosDrawdownDataResponse,
    val dailyProfitChart: TopCombosDailyProfitChartResponse
)
