/*
 * Pairs minimum, maximum and suggested equity figures with the list of combo entries.
 */
package com.privitec.net.model

data class TraderCombosResponse(
    val minAccountEquityBc: Double,
    val maxAccountEquityBc: Double,
    val suggestedAccountEquityBc: Double,
    val groups: List<TraderComboResponse>
)
