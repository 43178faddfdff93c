package com.privitec.kokufanayo.utils

import kotlin.math.pow

const val DEFAULT_MONEY_DECIMAL_POINTS_PRECISION = 8

fun Double.fixPrecision(): Double {
    return roundToDecimals(10)
}

/**
 * Math.rint rounds halves to the even neighbour, e.g. 0.125 to two decimals gives 0.12, not 0.13.
 */
fun Double.roundToDecimals(decimal: Int): Double {
    return Math.rint(this * 10.0.pow(decimal)) / 10.0.pow(decimal)
}

fun Double.round(currency: String): Double {
    // NaN would become 0 in the JPY toLong branch, so it is returned as is.
    if (this.isNaN()) return this
    return when (currency) {
        "\u0e3f", "BTC" -> roundToDecimals(DEFAULT_MONEY_DECIMAL_POINTS_PRECISION)
        "\u00a5", "JPY" -> this.fixPrecision().toLong().toDouble()
        else -> this.roundToDecimals(DEFAULT_MONEY_DECIMAL_POINTS_PRECISION)
    }
}
