/*
 * Holds one currency's margin, contract and pricing settings within a feed group; only displayName
 * and currencyPriceChangeMetric may be null, so callers must handle their absence.
 */
package com.privitec.net.model

data class FeedGroupCurrencyDetailsResponse(
    val marginCalcMethodId: Int,
    val hedgedMarginPercentage: Double,
    val marginCalcValue: Double,
    val currencyName: String,
    val marginCurrency: String,
    val quoteCurrency: String,
    val contractSize: Double,
    val currencyId: Int,
    val pipMultiplier: Int,
    val displayName: String?,
    val currencyInstrumentProductCategoryName: String,
    val currencyPriceChangeMetric: String?
)
