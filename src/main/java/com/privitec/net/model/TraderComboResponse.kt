/*
 * Immutable value holding one combo's id, name, description, availability, a numeric total and
 * provider ids.
 */
package com.privitec.net.model

data class TraderComboResponse(
    val availability: String,
    val totalProviderNmeBc: Double,
    val id: Int,
    val name: String,
    val description: String,
    val providerIds: List<Int>
)
