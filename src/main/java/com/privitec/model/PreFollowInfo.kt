/*
 * Immutable holder of capital, lot-size and follow-eligibility values, with no logic of its own;
 * as a data class it compares by value and can be copied with changed fields.
 */
package com.privitec.model

/**
 * Five fields are nullable and have no defaults, so callers must pass null explicitly and handle
 * it when reading; no check links canFollow to cannotFollowReason.
 */
data class PreFollowInfo(
    val availableCapital: Double,
    val capitalProtectionAmount: Double,
    val suggestedAmountBasedOnBalance: Double?,
    val lotSizeName: String,
    val lotsMin: Int,
    val lotsSize: Int,
    val usMonthlyFeeInUsd: Double?,
    val canFollow: Boolean,
    val cannotFollowReason: String?,
    val questionnaireCompleted: Boolean?,
    val profitSharingOnlyRestrictionApplies: Boolean?,
    val roiAnnualized: Double,
    val totalCapitalAllowance: Double,
    val capitalAllowancePercent: Double,
    val capitalAllowanceBalance: Double,
    val usedCapital: Double,
    val totalAllocatedCapitalToProviders: Double,
    val lostCapitalByProvidersSinceLastEuAgreementSign: Double,
    val remainingAvailableCapital: Double,
    val minProrataPercent: Double,
    val minLotSizeName: String
)
