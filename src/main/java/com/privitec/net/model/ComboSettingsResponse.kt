/*
 * Reports a combo's allocated capital, ROI and realized PnL, and nests a TraderSettingsResponse
 * list for its providers.
 */
package com.privitec.net.model

data class ComboSettingsResponse(
    val comboId: Int,
    val comboName: String,
    val managed: Boolean,
    val allocatedCapital: Double,
    val roi: Double,
    val realizedPnl: Double,
    val providersPortfolioStats: List<TraderSettingsResponse>,
)
