/*
 * Immutable backtest result with pnl, roi, capital, base currency and period length in days.
 */
package com.privitec.net.model

data class BacktestResultsResponse(
    val pnl: Double,
    val baseCurrency: BacktestResultBaseCurrencyResponse,
    val roi: Double,
    val capital: Double,
    val backtestPeriodInDays: Int
)
