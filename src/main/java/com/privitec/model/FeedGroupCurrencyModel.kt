/*
 * Stores one instrument's trading and margin settings as an immutable value that implements
 * FeedGroupCurrency, so value equality, hashing and copy come from the data class.
 */
package com.privitec.model

/**
 * displayName is the only nullable property here.
 */
data class FeedGroupCurrencyModel (
    override val currencyId: Int,
    override val currencyName: String,
    override val contractSize: Double,
    override val pipMultiplier: Int,
    override val displayName: String?,
    override val priceChangeMetric: PriceChangeMetric,
    override val instrumentProductCategory: InstrumentProductCategory,
    override val marginCalcMethodId: Int,
    override val hedgedMarginPercentage: Double,
    override val marginCalcValue: Double,
    override val marginCurrency: String,
    override val quoteCurrency: String
) : FeedGroupCurrency
