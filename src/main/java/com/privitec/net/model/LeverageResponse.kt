package com.privitec.net.model

/**
 * Pairs a leverage value with active and visible flags, and equality compares all three.
 */
data class LeverageResponse(
    val leverage: Int,
    val active: Boolean,
    val visible: Boolean
)
