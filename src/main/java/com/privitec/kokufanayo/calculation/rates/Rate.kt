/*
 * A quoted price with separate buy and sell sides, averaged for conversions.
 */
package com.privitec.kokufanayo.calculation.rates

interface Rate {
    val buyPrice: Double

    val sellPrice: Double
}
