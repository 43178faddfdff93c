/*
 * Holds two capital amount settings, a percentage and a maximum.
 */
package com.privitec.model

data class FollowFinInfo(
    val capitalAmountPercent: Double,
    val capitalAmountMax: Double,
)
