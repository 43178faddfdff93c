/*
 * Computes account margin from open trades. Trades are grouped by currency name and each group is
 * matched to its MarginCurrencyPair settings. Each group is then reduced to buy and sell totals
 * plus amount-weighted averages of conversion rate and entry rate, and priced by the formula that
 * marginCalcMethodId selects. The hedged volume, the smaller side, is charged twice at the hedged
 * percentage, and the net difference is charged in full. When per-trade margin is requested, each
 * trade's mutable margin field gets its share. Free margin and margin level follow from the total
 * and equity.
 */
package com.privitec.kokufanayo.calculation.margin

import com.privitec.kokufanayo.calculation.rates.Rate
import com.privitec.kokufanayo.calculation.rates.conversionRate
import com.privitec.kokufanayo.utils.round
import com.privitec.kokufanayo.utils.roundToDecimals
import kotlin.math.abs
import kotlin.math.min

/**
 * Returns NaN as soon as any currency name has no entry in currencyPairs, so no partial sum is
 * returned; otherwise the group margins are summed and rounded once to decimalPrecision, and an
 * empty list gives 0.
 */
fun List<MarginTrade>.margin(
        leverage: Int,
        isMT4: Boolean,
        baseCurrency: String,
        rates: Map<String, Rate>,
        currencyPairs: Map<String, MarginCurrencyPair>,
        calculateMarginPerTrade: Boolean,
        decimalPrecision: Int
): Double {
    val tradesPerCurrency = groupBy {
        it.currencyName
    }

    var margin = 0.00
    tradesPerCurrency.forEach { (txServerName, marginTradeList) ->
        val currencyPair = currencyPairs[txServerName]
        if (currencyPair != null) {
            margin += marginTradeList.marginPerCurrencyPair(leverage, isMT4, baseCurrency, rates, currencyPair, calculateMarginPerTrade)
        } else {
            // Because forEach is inline, this return leaves margin itself, not just the lambda.
            return Double.NaN
        }
    }

    return roundToDecimals(margin, decimalPrecision)
}

/**
 * In one pass, each trade updates both weighted averages using the amount of earlier trades,
 * before its own amount is added to a side; e.g. 1.0 at conversion 1.10 then 3.0 at 1.20 gives
 * (1.10*1 + 1.20*3)/4 = 1.175.
 */
private fun List<MarginTrade>.marginPerCurrencyPair(
        leverage: Int,
        isMT4: Boolean,
        baseCurrency: String,
        rates: Map<String, Rate>,
        currencyPair: MarginCurrencyPair,
        calculateMarginPerTrade: Boolean
): Double {
    var margin = 0.00

    var buySideAmount = 0.00
    var sellSideAmount = 0.00
    var weightedAverageMarginToBasePrice = 0.00
    var weightedAverageOpenPrice = 0.00
    this.forEach {
        val marginToBaseCurrency = it.marginToBaseCurrency
        // On MT4 a trade's own marginToBaseCurrency wins when present; otherwise the rate for the
        // pair's margin currency into baseCurrency is used, so one group can mix both sources.
        val conversionRate = if (isMT4 && marginToBaseCurrency != null) marginToBaseCurrency else conversionRate(rates, currencyPair.marginCurrency, baseCurrency)
        // Buy and sell amounts both weight the same averages, whatever the side.
        val totalAmount = buySideAmount + sellSideAmount
        weightedAverageMarginToBasePrice = calculateWeightedAverage(
                totalAmount,
                weightedAverageMarginToBasePrice,
                it.amount,
                conversionRate
        )
        weightedAverageOpenPrice = calculateWeightedAverage(
                totalAmount,
                weightedAverageOpenPrice,
                it.amount,
                it.entryRate
        )

        if (it.side) {
            buySideAmount += it.amount

        } else {
            sellSideAmount += it.amount
        }
    }
    // Example: buys 5 and sells 2 give hedged 2 and unhedged 3.
    val hedgedAmount = min(buySideAmount, sellSideAmount)
    val unhedgedAmount = abs(buySideAmount - sellSideAmount)
    // Any other marginCalcMethodId adds nothing, so that pair contributes 0 without error.
    if (currencyPair.marginCalcMethodId == CALCULATION_METHOD_FOREX) {
        margin += calculateMarginForex(
                hedgedAmount,
                unhedgedAmount,
                weightedAverageMarginToBasePrice,
                currencyPair.hedgedMarginPercentage,
                currencyPair.marginCalcValue,
                leverage
        )
    } else if (currencyPair.marginCalcMethodId == CALCULATION_METHOD_CFD) {
        margin += calculateMarginCFD(
                hedgedAmount,
                unhedgedAmount,
                weightedAverageMarginToBasePrice,
                currencyPair.hedgedMarginPercentage,
                currencyPair.marginCalcValue,
                weightedAverageOpenPrice
        )
    } else if (currencyPair.marginCalcMethodId == CALCULATION_METHOD_CFD_WITH_LEVERAGE) {
        margin += calculateMarginCFDWithLeverage(
                hedgedAmount,
                unhedgedAmount,
                weightedAverageMarginToBasePrice,
                currencyPair.hedgedMarginPercentage,
                currencyPair.marginCalcValue,
                weightedAverageOpenPrice,
                leverage
        )
    }

    return if (calculateMarginPerTrade) {
        marginPerTrade(buySideAmount, sellSideAmount, baseCurrency, margin)
    } else {
        margin
    }
}

/**
 * Stores the trade's share of the group margin in proportion to its amount, rounded by round with
 * baseCurrency; amount 2 of 8 with group margin 100 gets 25 before rounding.
 */
private fun MarginTrade.marginPerTrade(totalAmount: Double, totalMargin: Double, baseCurrency: String): MarginTrade {
    this.margin = round(this.amount * totalMargin / totalAmount, baseCurrency)
    return this
}

/**
 * Both sides count toward totalAmount, so hedged trades get a share too; the sum of the rounded
 * shares is returned instead of margin and can differ from it by rounding.
 */
private fun List<MarginTrade>.marginPerTrade(buySideAmount: Double, sellSideAmount: Double, baseCurrency: String, margin: Double): Double {
    val totalAmount = buySideAmount + sellSideAmount

    for (it in this) {
        it.marginPerTrade(totalAmount, margin, baseCurrency)
    }

    var totalMargin = 0.00

    for (it in this) {
        totalMargin += it.margin
    }

    return totalMargin
}

/**
 * Scales with the weighted open price and ignores leverage: unhedged 2, conversion 1.0, symbol 5
 * and open price 100 give 2*1*0.05*100 = 10.
 */
private fun calculateMarginCFD(
        hedgedAmount: Double,
        unhedgedAmount: Double,
        weightedAverageMarginToBasePrice: Double,
        hedgedPercentage: Double,
        symbolPercentage: Double,
        weightedAverageOpenPrice: Double
): Double {
    var margin = 0.00

    if (hedgedAmount > 0) {
        margin += 2 * hedgedAmount *
                (hedgedPercentage / 100) *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100) *
                weightedAverageOpenPrice
    }

    if (unhedgedAmount > 0) {
        margin += unhedgedAmount *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100) *
                weightedAverageOpenPrice
    }

    return margin

}

/**
 * The CFD formula divided by leverage, so leverage 10 turns 10 into 1; the Int leverage divides a
 * Double, so nothing is truncated.
 */
private fun calculateMarginCFDWithLeverage(
        hedgedAmount: Double,
        unhedgedAmount: Double,
        weightedAverageMarginToBasePrice: Double,
        hedgedPercentage: Double,
        symbolPercentage: Double,
        weightedAverageOpenPrice: Double,
        leverage: Int
): Double {
    var margin = 0.00

    if (hedgedAmount > 0) {
        margin += 2 * hedgedAmount *
                (hedgedPercentage / 100) *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100.0) *
                weightedAverageOpenPrice / leverage
    }

    if (unhedgedAmount > 0) {
        margin += unhedgedAmount *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100) *
                weightedAverageOpenPrice / leverage
    }

    return margin

}

/**
 * Ignores price: unhedged 100000, conversion 1.1, symbol 100 and leverage 100 give
 * 100000*1.1*1/100 = 1100.
 */
private fun calculateMarginForex(
        hedgedAmount: Double,
        unhedgedAmount: Double,
        weightedAverageMarginToBasePrice: Double,
        hedgedPercentage: Double,
        symbolPercentage: Double,
        leverage: Int
): Double {
    var margin = 0.00

    if (hedgedAmount > 0) {
        margin += 2 *
                hedgedAmount *
                (hedgedPercentage / 100) *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100) / leverage
    }

    if (unhedgedAmount > 0) {
        margin += unhedgedAmount *
                weightedAverageMarginToBasePrice *
                (symbolPercentage / 100) / leverage
    }

    return margin

}

/**
 * With previousAmount 0 the result is newPrice; with both amounts 0 the division gives NaN.
 */
private fun calculateWeightedAverage(
        previousAmount: Double,
        previousWeightedAveragePrice: Double,
        newAmount: Double,
        newPrice: Double
): Double {
    return (previousWeightedAveragePrice * previousAmount + newPrice * newAmount) / (previousAmount + newAmount)
}

/**
 * Only these three ids select a formula in marginPerCurrencyPair.
 */
const val CALCULATION_METHOD_FOREX = 1
const val CALCULATION_METHOD_CFD = 2
const val CALCULATION_METHOD_CFD_WITH_LEVERAGE = 6

/**
 * Can be negative when margin exceeds equity.
 */
fun calculateFreeMargin(margin: Double, equity: Double, decimalPrecision: Int) = roundToDecimals(equity - margin, decimalPrecision)

/**
 * Equity as a percentage of margin: equity 2000 and margin 500 give 400; zero margin returns 0
 * instead of dividing.
 */
fun calculateMarginLevel(margin: Double, equity: Double, decimalPrecision: Int): Double {
    return if (margin != 0.0) {
        roundToDecimals(((equity / margin) * 100), decimalPrecision)
    } else {
        0.0
    }
}
