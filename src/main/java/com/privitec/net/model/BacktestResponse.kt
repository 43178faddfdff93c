/*
 * Backtest result holding per-provider results and the period length in days.
 */
package com.privitec.net.model

data class BacktestResponse(
        val backtestResultsPerProvider: List<BacktestResultsPerProvider>,
        val backtestPeriodInDays: Int
)
