/*
 * Holds the values of a request to update a trader's settings for one provider, as a single
 * immutable data class with no logic of its own.
 */
package com.privitec.net.model

/**
 * Only providerId must be given, and every other property defaults to null, so callers can name
 * just the fields they set; the generated equals, hashCode and copy cover all of the properties,
 * including backtestSnapshot.
 */
data class UpdateTraderRequest(
    val brokerAccountId: Int? = null,
    val providerId: Int,
    val lots: Double? = null,
    val amountCalcMethod: String? = null,
    val prorataPercent: Double? = null,
    val maxOpenPositions: Int? = null,
    val capitalProtectionAmount: Double? = null,
    val balancePercentageNotificationThreshold: Double? = null,
    val stopOnProfit: Double? = null,
    val stopPips: Int? = null,
    val trailingStopPips: Int? = null,
    val trailingStopConditionPips: Int? = null,
    val limitPips: Int? = null,
    val offsetPips: Int? = null,
    val receiveTrades: Boolean? = null,
    val comboId: Int? = null,
    val capitalProtectionModeId: Int? = null,
    val sendEmailToProvider: Boolean? = null,
    val safestStop: Boolean? = null,
    val safestLimit: Boolean? = null,
    val maxOpenPositionsLots: Double? = null,
    val closeAllTradesZGActionEnabled: Boolean? = null,
    val disableProviderZGActionEnabled: Boolean? = null,
    val replaceProviderZGActionEnabled: Boolean? = null,
    val backtestSnapshot: BacktestResultsPerProvider? = null
)
