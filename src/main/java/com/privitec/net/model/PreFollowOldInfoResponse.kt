/*
 * Carries follow eligibility flags plus allocated capital, balance and fee figures; any nullable
 * field may be absent.
 */
package com.privitec.net.model

/**
 * Nothing here links cannotFollowReason to canFollow, so check both.
 */
data class PreFollowOldInfoResponse(
    val ownProvider: Boolean,
    val canFollow: Boolean,
    val cannotFollowReason: String?,
    val questionnaireCompleted: Boolean?,
    val profitSharingOnlyRestrictionApplies: Boolean?,
    val totalAllocatedCapitalToProviders: Double,
    val lostCapitalByProvidersSinceLastEuAgreementSign: Double?,
    val allocatedZgCapital: Double?,
    val followerBalance: Double,
    val maxOpenPositions: Int?,
    val usMonthlyFeeInUsd: Double?,
    val minProrataPercent: Double
)
