/*
 * Links a combo id to its investment amount and backtest snapshot.
 */
package com.privitec.model

data class FollowCombo (
    val comboId: Int,
    val comboInvestmentAmount: Double,
    val backtestSnapshot: ComboBacktest
)
