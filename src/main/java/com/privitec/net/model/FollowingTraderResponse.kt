/*
 * Holds one provider's follow settings as an immutable value, and Kotlin generates equality,
 * hashing and copy from every constructor property.
 */
package com.privitec.net.model

/**
 * The nullable properties, such as stop, limit, lots and comboId, may hold null, so readers must
 * handle the null case before using them.
 */
data class FollowingTraderResponse(
    val providerId: Int,
    val providerName: String,
    val lots: Double?,
    val maxOpenTrades: Int,
    val maxOpenPositionsLots: Double,
    val offsetPips: Int,
    val stop: Int?,
    val trailingStopPips: Int?,
    val trailingStopConditionPips: Int?,
    val limit: Int?,
    val receiveTrades: Boolean,
    val capitalProtectionAmount: Double?,
    val capitalProtectionTrailing: Boolean,
    val calculationMethod: String,
    val areSettingsUniform: Boolean?,
    val safestStop: Boolean?,
    val safestLimit: Boolean?,
    val prorataPercent: Double?,
    val stopOnProfit: Double?,
    val comboId: Int?,
    val followedFromAdvanced: Boolean,
    val riskLevelValue: Double?
)
