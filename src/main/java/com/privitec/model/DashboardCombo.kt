package com.privitec.model

/**
 * Data model for the combo on the dashboard screen.
 */
data class DashboardCombo (
    val comboName: String,
    val closedProfit: Double,
    val allocatedCapital: Double,
    val roi: Double?,
    val comboId: ComboId,
    val isManaged: Boolean,
    val traders: List<DashboardTrader>
)
