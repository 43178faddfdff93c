/*
 * Immutable value holding margin amounts and their base currency symbol.
 */
package com.privitec.domain.trading

data class Margin(
    val margin: Double,
    val marginFree: Double,
    val marginLevel: Double,
    val baseCurrencySymbol: String
)
