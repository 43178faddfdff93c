/*
 * Immutable record of one combo: its availability, total, name, description and the trader ids it
 * groups.
 */
package com.privitec.model

data class TraderCombo(
    val availability: CombosAvailability,
    val totalNme: Double,
    val id: Int,
    val name: String,
    val description: String,
    val traderIds: List<Int>
)
