/*
 * Carries one provider's follow settings; only lots and prorataPercent may be null.
 */
package com.privitec.net.model

data class FollowingComboTraderResponse(
    val providerId: Int,
    val providerName: String,
    val lots: Double?,
    val prorataPercent: Double?,
    val calculationMethod: String,
    val capitalProtectionAmount: Double,
    val riskLevelValue: Double
)
