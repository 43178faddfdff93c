package com.privitec.net.model

// Update Combo Request
data class UpdateComboRequest(
    val equity: Double,
    val mode: String
)
