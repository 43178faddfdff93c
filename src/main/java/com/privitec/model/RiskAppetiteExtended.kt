/*
 * Maps a fixed set of numeric risk levels to enum constants. The companion lookup turns a stored
 * level back into a constant, and any number not in the list falls back to NORMAL.
 */
package com.privitec.model

enum class RiskAppetiteExtended constructor(val level: Double) {
    VERY_CONSERVATIVE_01(0.1),
    VERY_CONSERVATIVE_03(0.3),
    CONSERVATIVE_05(0.5),
    CONSERVATIVE_075(0.75),
    NORMAL(1.0),
    AGGRESSIVE_2(2.0),
    AGGRESSIVE_3(3.0),
    HIGHLY_AGGRESSIVE_4(5.0),
    HIGHLY_AGGRESSIVE_5(7.0);

    companion object {
        @JvmStatic
        fun valueOf(level: Double): RiskAppetiteExtended {
            return when (level) {
                VERY_CONSERVATIVE_01.level -> {
                    VERY_CONSERVATIVE_01
                }
                VERY_CONSERVATIVE_03.level -> {
                    VERY_CONSERVATIVE_03
                }
                CONSERVATIVE_05.level -> {
                    CONSERVATIVE_05
                }
                CONSERVATIVE_075.level -> {
                    CONSERVATIVE_075
                }
                NORMAL.level -> {
                    NORMAL
                }
                AGGRESSIVE_2.level -> {
                    AGGRESSIVE_2
                }
                AGGRESSIVE_3.level -> {
                    AGGRESSIVE_3
                }
                HIGHLY_AGGRESSIVE_4.level -> {
                    HIGHLY_AGGRESSIVE_4
                }
                HIGHLY_AGGRESSIVE_5.level -> {
                    HIGHLY_AGGRESSIVE_5
                }
                else -> {
                    NORMAL // Default value
                }
            }
        }
    }
}
