/*
 * Computes pips, gross profit and net profit for open trades, and sums them. The single-trade
 * extension writes pips, gross and net onto the trade itself and returns that same trade. It uses
 * calculatePips, then calculateGrossProfit with a rate from conversionRate that takes the pair's
 * quote currency into the base currency, then calculateNetProfit. sumAllOpenProfits runs that step
 * for each trade. It adds each result into an overall total, a per-currency group and a
 * per-trader-id group.
 */
package com.privitec.kokufanayo.calculation.profit

import com.privitec.kokufanayo.calculation.rates.Rate
import com.privitec.kokufanayo.calculation.rates.conversionRate
import com.privitec.kokufanayo.utils.round
import com.privitec.kokufanayo.utils.roundToDecimals

const val USD_BASE_CURRENCY = "USD"

/**
 * Groups are keyed by the trade's currencyName and traderIdValue, and a repeated key adds into the
 * OpenProfitResult already created for it. An empty list returns totals explicitly zeroed, with
 * empty group maps and an empty trade list.
 */
fun <T : OpenProfitTrade, R : Rate> List<T>.sumAllOpenProfits(
    currencyRates: Map<String, R>,
    currencyPairs: Map<String, ProfitCurrencyPair>,
    baseCurrency: String,
    decimalPrecision: Int
): OpenProfitSumsResult<T> {

    val totalProfits = OpenProfitResult()

    if (isEmpty()) {
        totalProfits.net = 0.0
        totalProfits.gross = 0.0
        totalProfits.pips = 0.0
        totalProfits.lots = 0.0
    }

    val currencyProfits = mutableMapOf<String, OpenProfitResult>()
    val traderIdProfits = mutableMapOf<String, OpenProfitResult>()

    val adjustedTrades = ArrayList<T>(10)
    forEach {
        val adjustedTrade =
            it.calculateOpenProfit(currencyRates, currencyPairs, baseCurrency, decimalPrecision)
        totalProfits.add(adjustedTrade, decimalPrecision)

        //Currency
        val currencyName = adjustedTrade.currencyName
        var currencyGroup = currencyProfits[currencyName]
        if (currencyGroup == null) {
            currencyGroup = OpenProfitResult()
            currencyProfits[currencyName] = currencyGroup
        }
        currencyGroup.add(adjustedTrade, decimalPrecision)

        //TraderId
        val traderId = adjustedTrade.traderIdValue
        var traderIdGroup = traderIdProfits[traderId]
        if (traderIdGroup == null) {
            traderIdGroup = OpenProfitResult()
            traderIdProfits[traderId] = traderIdGroup
        }
        traderIdGroup.add(adjustedTrade, decimalPrecision)

        adjustedTrades.add(adjustedTrade)
    }
    return OpenProfitSumsResult(adjustedTrades, totalProfits, currencyProfits, traderIdProfits)
}

fun <T : OpenProfitTrade, R : Rate> List<T>.calculateOpenProfit(
    currencyRates: Map<String, R>,
    currencyPairs: Map<String, ProfitCurrencyPair>,
    baseCurrency: String,
    decimalPrecision: Int
): List<T> {
    val calculatedTrades = ArrayList<T>(10)
    // Each trade is updated in place by the single-trade overload below.
    forEach {
        calculatedTrades.add(
            it.calculateOpenProfit(
                currencyRates,
                currencyPairs,
                baseCurrency,
                decimalPrecision
            )
        )
    }
    return this
}

/**
 * Pips are recomputed on every call. Gross and net are set only when currencyPairs contains the
 * trade's currencyName; otherwise they keep whatever values the trade already held.
 */
fun <T : OpenProfitTrade, R : Rate> T.calculateOpenProfit(
    currencyRates: Map<String, R>,
    currencyPairs: Map<String, ProfitCurrencyPair>,
    baseCurrency: String,
    decimalPrecision: Int
): T {
    pips = if (side)
        calculatePips(1, currentRate, entryRate, pipMultiplier)
    else
        calculatePips(-1, currentRate, entryRate, pipMultiplier)

    currencyPairs[currencyName]?.let { currencyPair ->
        gross = calculateGrossProfit(
            currentRate,
            entryRate,
            amount,
            baseCurrency,
            side,
            conversionRate(currencyRates, currencyPair.quoteCurrency, baseCurrency),
            decimalPrecision
        )
        // Swaps and commission are added rather than subtracted, so a cost must arrive as a
        // negative value to lower net.
        net = calculateNetProfit(swaps, commission, baseCurrency, gross)
    }
    return this
}

fun calculateNetProfit(
    interest: Double,
    commission: Double,
    baseCurrencyName: String,
    grossProfit: Double
): Double {
    return round(grossProfit + interest + commission, baseCurrencyName)
}

/**
 * side is 1 for a buy and -1 for a sell. For example, a buy entered at 1.1000 and now at 1.1025,
 * with multiplier 10000, gives 25.0 pips; rounding to one decimal absorbs the floating-point
 * error.
 */
fun calculatePips(
    side: Int,
    price: Double,
    entryRate: Double,
    pipMultiplier: Int
): Double {
    return roundToDecimals(side * (price - entryRate) * pipMultiplier, 1)
}

/**
 * Profit in the quote currency is rounded to decimalPrecision before conversion and then rounded
 * again by base currency. For example, a sell opened at 1.2000 and now at 1.1950, with amount
 * 100000, makes 500 quote units, which a 0.9 rate turns into 450.
 */
fun calculateGrossProfit(
    currentRate: Double,
    openPrice: Double,
    amount: Double,
    baseCurrencyName: String,
    isBuy: Boolean,
    conversionRate: Double,
    decimalPrecision: Int
): Double {
    return round(
        roundToDecimals(
            (currentRate - openPrice) * (if (isBuy) 1 else -1) * amount,
            decimalPrecision
        ) * conversionRate,
        baseCurrencyName
    )
}
