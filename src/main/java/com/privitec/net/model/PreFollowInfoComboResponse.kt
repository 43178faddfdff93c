/*
 * Immutable record of whether a follower can follow or edit, with capital, balance and risk
 * figures.
 */
package com.privitec.net.model

/**
 * The nullable Booleans here have three states, so callers must handle null separately from false.
 */
data class PreFollowInfoComboResponse(
    val ownProvider: Boolean,
    val canFollow: Boolean,
    val canEdit: Boolean,
    val cannotFollowReason: String?,
    val questionnaireCompleted: Boolean?,
    val totalAllocatedCapitalToProviders: Double,
    val lostCapitalByProvidersSinceLastEuAgreementSign: Double?,
    val availableCapital: Double,
    val followerBalance: Double,
    val profitSharingOnlyRestrictionApplies: Boolean?,
    val riskLevelValue: Double?,
    val investedAmount: Double?,
    val canFollowComboPlus: Boolean,
    val isFollowing: Boolean
)
