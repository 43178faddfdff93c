/*
 * Names a combo by its id together with the invested funds and risk appetite to apply to it.
 */
package com.privitec.model

data class UpdateCombo(
    val comboId: ComboId,
    val investedFunds: Double,
    val riskAppetite: RiskAppetiteExtended
)
