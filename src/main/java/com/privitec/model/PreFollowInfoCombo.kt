/*
 * Holds, as one immutable value, the capital figures, follow and edit flags, and risk appetite
 * gathered before following.
 */
package com.privitec.model

/**
 * Being a data class, it gets equality, hashing and copy from these fields; nullable fields such
 * as cannotFollowReason may be absent.
 */
data class PreFollowInfoCombo(
    val availableCapital: Double,
    val canFollow: Boolean,
    val canEdit: Boolean,
    val cannotFollowReason: String?,
    val questionnaireCompleted: Boolean?,
    val profitSharingOnlyRestrictionApplies: Boolean?,

    val riskAppetite: RiskAppetiteExtended,
    val investedAmount: Double?,
    val isFollowing: Boolean,
    val lostCapitalByProvidersSinceLastEuAgreementSign: Double?,
    val totalAllocatedCapitalToProviders: Double
)
