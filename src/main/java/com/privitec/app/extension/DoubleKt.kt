/*
 * Formats doubles with grouping patterns through Format and rounds them to whole numbers, to a
 * given scale, or to a scale chosen from a currency code or symbol.
 */
@file:JvmName("DoubleKt")

package com.privitec.app.extension

import com.privitec.controller.util.Format
import java.math.BigDecimal
import java.math.RoundingMode

fun Double.toCurrencyString(symbol: String): String {
    return Format.currency(symbol, "###,##0.00", this)
}

fun Double.toDecimalString(): String {
    return Format.number("###,##0.##", this)
}

fun Double.toDecimalUpto1PointString(): String {
    return Format.number("###,##0.#", this)
}

fun Double.toZeroDecimalString(): String {
    return Format.number("###,##0", this)
}

fun Double.toOneDecimalString(): String {
    return Format.number("###,##0.0", this)
}

fun Double.toTwoDecimalString(): String {
    return Format.number("###,##0.00", this)
}

/**
 * Math.rint rounds halves to the even neighbour, so 2.5 gives 2.0 and 3.5 gives 4.0.
 */
fun Double.round(): Double {
    return Math.rint(this)
}

fun Double.round(decimals: Int): Double {
    return if (this.isInfinite() || this.isNaN()) {
        this
    } else {
        // Building the BigDecimal from toString keeps the short decimal form, so 2.675 rounds
        // half-even to 2.68 rather than from its binary value just below.
        var bigDecimal = BigDecimal(this.toString())
        bigDecimal = bigDecimal.setScale(decimals, RoundingMode.HALF_EVEN)
        bigDecimal.toDouble()
    }
}

/**
 * Yen rounds to ten places and then drops the fraction toward zero, so 1234.9 gives 1234.0.
 * Bitcoin keeps eight places and every other currency two, all half-even, while NaN returns at
 * once.
 */
fun Double.round(currency: String): Double {
    if (this.isNaN()) return this
    return when (currency) {
        "JPY", "¥" -> {
            var newValue = this
            if (this.isInfinite() || this.isNaN()) {
                newValue = this
            } else {
                var bigDecimal = BigDecimal(this.toString())
                bigDecimal = bigDecimal.setScale(10, RoundingMode.HALF_EVEN)
                newValue = bigDecimal.toDouble()
            }
            newValue.toLong().toDouble()
        }
        "BTC", "฿" -> {
            var newValue = this
            if (this.isInfinite() || this.isNaN()) {
                newValue = this
            } else {
                var bigDecimal = BigDecimal(this.toString())
                bigDecimal = bigDecimal.setScale(8, RoundingMode.HALF_EVEN)
                newValue = bigDecimal.toDouble()
            }
            newValue
        }
        else -> {
            var newValue = this
            if (this.isInfinite() || this.isNaN()) {
                newValue = this
            } else {
                var bigDecimal = BigDecimal(this.toString())
                bigDecimal = bigDecimal.setScale(2, RoundingMode.HALF_EVEN)
                newValue = bigDecimal.toDouble()
            }
            newValue
        }
    }
}

const val DEFAULT_MONEY_DECIMAL_POINTS_PRECISION = 2
