/*
 * Rounds money values by scaling with powers of ten, with the number of decimals chosen per
 * currency symbol or code.
 */
@file:JvmName("DoubleKt")

package com.privitec.kokufanayo.utils

import kotlin.math.pow

const val DEFAULT_MONEY_DECIMAL_POINTS_PRECISION = 8

fun fixPrecision(value: Double): Double {
    return roundToDecimals(value, 10)
}

/**
 * rint rounds ties to even, so 0.125 at 2 decimals gives 0.12.
 */
fun roundToDecimals(value: Double, decimal: Int): Double {
    return Math.rint(value * 10.0.pow(decimal)) / 10.0.pow(decimal)
}

fun round(value: Double, currency: String): Double {
    if (value.isNaN()) return value
    // Yen rounds to 10 places and then truncates toward zero, so 12.7 gives 12.
    return when (currency) {
        "\u0e3f", "BTC" -> roundToDecimals(value, DEFAULT_MONEY_DECIMAL_POINTS_PRECISION)
        "\u00a5", "JPY" -> fixPrecision(value).toLong().toDouble()
        else -> roundToDecimals(value, DEFAULT_MONEY_DECIMAL_POINTS_PRECISION)
    }
}
