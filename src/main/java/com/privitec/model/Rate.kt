/*
 * Pairs a currency string with buy and sell prices, supplying the calculation Rate interface's
 * properties.
 */
package com.privitec.model

data class Rate(
    val currency: String,

    override val buyPrice: Double,

    override val sellPrice: Double
): com.privitec.kokufanayo.calculation.rates.Rate
