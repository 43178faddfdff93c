/*
 * Combines instrument settings with a price, so one object serves as both a calculation Rate and a
 * FeedGroupCurrency.
 */
package com.privitec.model

import com.privitec.kokufanayo.calculation.rates.Rate as CalculationRate

data class FeedGroupRate(
    val feedGroupCurrency: FeedGroupCurrency,
    val rate: Rate
) :
    CalculationRate,
    FeedGroupCurrency by feedGroupCurrency {

    /**
     * Each read forwards to rate rather than storing a copy.
     */
    override val buyPrice: Double
        get() = rate.buyPrice

    override val sellPrice: Double
        get() = rate.sellPrice
}
