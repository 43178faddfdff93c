/*
 * Groups the listed combos with minimum, maximum and suggested equity values shared by all of
 * them.
 */
package com.privitec.model

data class TraderCombos(
        val minEquity: Double,
        val maxEquity: Double,
        val suggestedEquity: Double,
        val combos: List<TraderCombo>
)
