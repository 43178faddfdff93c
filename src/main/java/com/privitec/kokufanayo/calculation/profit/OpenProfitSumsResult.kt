/*
 * Bundles the trades with an overall profit total and maps of totals per currency and per trader.
 */
package com.privitec.kokufanayo.calculation.profit

data class OpenProfitSumsResult<T: OpenProfitTrade>(
        val tradeList: List<T>,
        val openProfitSum: OpenProfit,
        val openProfitSumPerCurrency: Map<String, OpenProfit>,
        val openProfitSumPerTrader: Map<String, OpenProfit>
)
