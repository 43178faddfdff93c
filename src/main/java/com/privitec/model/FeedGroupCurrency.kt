/*
 * Describes a currency in a feed group, combining the margin and profit pair contracts with its
 * naming, product category, price-change metric, pip multiplier and contract size.
 */
package com.privitec.model

import com.privitec.kokufanayo.calculation.margin.MarginCurrencyPair
import com.privitec.kokufanayo.calculation.profit.ProfitCurrencyPair

/**
 * Interface for feed group currency.
 */
interface FeedGroupCurrency : MarginCurrencyPair, ProfitCurrencyPair {
    /**
     * Nullable, unlike currencyName, so readers must handle an absent display name.
     */
    val displayName: String?
    val currencyId: Int
    val currencyName: String
    val instrumentProductCategory: InstrumentProductCategory
    val priceChangeMetric: PriceChangeMetric
    val pipMultiplier: Int
    val contractSize: Double
    override val quoteCurrency: String
    override val marginCurrency: String
    override val marginCalcMethodId: Int
    override val marginCalcValue: Double
    override val hedgedMarginPercentage: Double
}
