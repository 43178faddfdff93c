/*
 * Bundles a combo id, investment amount and backtest snapshot for following.
 */
package com.privitec.net.model

data class FollowComboRequest(
    val comboId: Int,
    val comboInvestmentAmount: Double,
    val backtestSnapshot: ComboBacktestResponse
)
