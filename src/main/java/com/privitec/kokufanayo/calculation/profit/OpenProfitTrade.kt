/*
 * A trade that carries its own profit figures as an OpenProfit, plus currency, trader, costs,
 * size, rates and side.
 */
package com.privitec.kokufanayo.calculation.profit

interface OpenProfitTrade : OpenProfit {
    val currencyName: String
    val traderIdValue: String
    val swaps: Double
    val commission: Double
    val amount: Double
    val pipMultiplier: Int
    val entryRate: Double
    var currentRate: Double
    val side: Boolean
}
