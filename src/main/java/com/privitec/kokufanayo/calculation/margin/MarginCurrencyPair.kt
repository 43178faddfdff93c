/*
 * Per-pair settings that choose and parametrise the margin formula.
 */
package com.privitec.kokufanayo.calculation.margin

interface MarginCurrencyPair {
    val marginCurrency: String
    val hedgedMarginPercentage: Double
    val marginCalcMethodId: Int
    val marginCalcValue: Double
}
