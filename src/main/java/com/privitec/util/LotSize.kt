/*
 * Converts trade sizes between four lot units, where each multiplier is how many of that unit make
 * one standard lot, and maps a unit name to its lot size value.
 */
package com.privitec.util

import com.privitec.kokufanayo.utils.fixPrecision
import java.util.Locale

enum class LotSize(private val multiplier: Int, val format: String, private val lotSizeValue: Int) {
    Std(1, "0.00", 100000),
    Mini(10, "0.0", 10000),
    Micro(100, "0", 1000),
    Nano(1000, "00", 100);

    fun fromNano(lots: Double) = from(Nano, lots)
    fun toNano(lots: Double) = to(Nano, lots)
    fun fromMicro(lots: Double) = from(Micro, lots)
    fun toMicro(lots: Double) = to(Micro, lots)
    fun fromMini(lots: Double) = from(Mini, lots)
    fun toMini(lots: Double) = to(Mini, lots)
    fun fromStandard(lots: Double) = from(Std, lots)
    fun toStandard(lots: Double) = to(Std, lots)

    fun from(lotSize: LotSize, lots: Double) = lotSize.to(this, lots)

    /**
     * Converts lots from this unit into lotSize units; for example, Std.to(Nano, 1.0) gives 1.0 *
     * 1000 / 1 = 1000.0. Negative input skips the conversion.
     */
    fun to(lotSize: LotSize, lots: Double): Double {
        var result = lots
        if (!(result < 0)) {
            result = lots * lotSize.multiplier / multiplier
        }
        return fixPrecision(result)
    }

    companion object {

        @JvmStatic
        fun getLotSize(name: String): Int? {
            // Matches the enum name case-insensitively, so "micro" gives 1000, while any other
            // name, such as "standard", gives null.
            return when (name.uppercase(Locale.ROOT)) {
                Std.toString().uppercase(Locale.ROOT) -> Std.lotSizeValue
                Mini.toString().uppercase(Locale.ROOT) -> Mini.lotSizeValue
                Micro.toString().uppercase(Locale.ROOT) -> Micro.lotSizeValue
                Nano.toString().uppercase(Locale.ROOT) -> Nano.lotSizeValue
                else -> null
            }
        }
    }
}
