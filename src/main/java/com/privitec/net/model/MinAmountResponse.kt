/*
 * Holds five Double limits: amount and lots for trader and follower, plus minProrataPercent.
 */
package com.privitec.net.model

data class MinAmountResponse(
    val traderMinAmount: Double,
    val traderMinLots: Double,
    val followerMinAmount: Double,
    val followerMinLots: Double,
    val minProrataPercent: Double
)
