/*
 * Groups capital, allowance, fee and lot values with a follow flag and an optional reason into one
 * data class; every field except the capital protection mode is read-only.
 */
package com.privitec.model

/**
 * capitalProtectionMode is a constructor var, so reassigning it changes equals and hashCode
 * results for this instance.
 */
data class PreFollowSettings(
    val capitalProtection: Double,
    var capitalProtectionMode: CapitalProtectionMode,
    val availableCapital: Double,
    val baseCurrencySymbol: String,
    val defaultLots: Double,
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
    val minLotSizeName: String,
    val lotsMin: Int
)
