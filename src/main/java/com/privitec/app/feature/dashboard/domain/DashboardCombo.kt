/*
 * Describes one combo's profit figures as Doubles, with its id, invested amount and traders; roi
 * may be null.
 */
package com.privitec.app.feature.dashboard.domain

import com.privitec.model.ComboId

data class DashboardCombo(
    val name: String,
    val comboId: ComboId,
    val totalProfit: Double,
    val openProfit: Double,
    val closedProfit: Double,
    val roi: Double?,
    val amountInvested: Double,
    val traders: List<DashboardTrader>
)
