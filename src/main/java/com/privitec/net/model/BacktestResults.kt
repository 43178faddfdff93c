/*
 * Backtest outcome as a capital amount over a period in days.
 */
package com.privitec.net.model

data class BacktestResults(
        val capital: Double,
        val backtestPeriodInDays: Int
)
