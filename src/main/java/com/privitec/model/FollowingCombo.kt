/*
 * Immutable combo of followed providers sharing one name, risk appetite, invested funds and
 * calculation mode.
 */
package com.privitec.model

/**
 * isProcessing defaults to false.
 */
data class FollowingCombo(
        val id: ComboId,
        val name: String,
        val riskAppetite: RiskAppetiteExtended,
        val investedFunds: Double,
        val calculationMode: LotCalculationMode,
        val providers: List<FollowingComboTrader>,
        val isProcessing: Boolean = false
)
