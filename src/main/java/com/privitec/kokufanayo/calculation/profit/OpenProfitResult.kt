/*
 * Mutable profit totals whose NaN defaults mark them as not yet summed by add.
 */
package com.privitec.kokufanayo.calculation.profit

class OpenProfitResult(
        override var pips: Double = Double.NaN,
        override var net: Double = Double.NaN,
        override var gross: Double = Double.NaN,
        override var lots: Double = Double.NaN
) : OpenProfit
