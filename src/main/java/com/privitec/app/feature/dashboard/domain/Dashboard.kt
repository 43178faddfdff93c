/*
 * Holds raw dashboard figures as Doubles with their currency, plus trader and combo breakdowns;
 * roi may be null.
 */
package com.privitec.app.feature.dashboard.domain

data class Dashboard(
    val currency: String,
    val equity: Double,
    val balance: Double,
    val totalProfit: Double,
    val openProfit: Double,
    val closedProfit: Double,
    val roi: Double?,
    val traders: List<DashboardTrader>,
    val combos: List<DashboardCombo>
)
