/*
 * Immutable account trading figures with one currency symbol; only roi is nullable, so readers
 * must handle its absence.
 */
package com.privitec.domain.trading

data class TradingStats(
    val balance: Double,
    val equity: Double,
    val roi: Double?,
    val closedProfit: Double,
    val openProfit: Double,
    val totalProfit: Double,
    val pips: Double,
    val lots: Double,
    val baseCurrencySymbol: String
)
