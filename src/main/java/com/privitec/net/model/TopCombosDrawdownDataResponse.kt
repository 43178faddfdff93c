/*
 * Holds one value: the combo's maximum drawdown, given as a percent.
 */
package com.privitec.net.model

data class TopCombosDrawdownDataResponse(
    val maxDrawdownPercent: Double
)
