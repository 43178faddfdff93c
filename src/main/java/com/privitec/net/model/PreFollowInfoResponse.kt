/*
 * Bundles nested eligibility and finance blocks, per-time-frame provider stats, and flat capital
 * and limit figures into one value.
 */
package com.privitec.net.model

/**
 * All fields are declared non-null, so none of them may be omitted.
 */
data class PreFollowInfoResponse(
    val preFollowInfo: PreFollowOldInfoResponse,
    val finInfo: PreFollowFinInfoResponse,
    val providerStats: List<PreFollowProviderStatsResponse>,
    val lots: Double,
    val capitalProtectionAmount: Double,
    val balancePercentageNotificationThreshold: Double,
    val stopOnProfit: Double,
    val availableCapital: Double,
    val usedCapital: Double,
    val remainingAvailableCapital: Double,
    val totalCapitalAllowance: Double,
    val capitalAllowancePercent: Double,
    val capitalAllowanceBalance: Double
)
