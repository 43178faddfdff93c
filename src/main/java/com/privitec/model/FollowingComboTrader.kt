/*
 * Immutable entry for one provider inside a FollowingCombo; only lots and prorataPercent may be
 * null.
 */
package com.privitec.model

data class FollowingComboTrader(
        val traderId: TraderId,
        val traderName: String,
        val lots: Double?,
        val prorataPercent: Double?,
        val calculationMethod: LotCalculationMode,
        val investedFunds: Double,
        val riskAppetite: RiskAppetiteExtended
)
