/*
 * Pairs lot calculation modes with integer codes.
 */
package com.privitec.model

enum class LotCalculationMode(
    val value: Int
) {
    Fixed(1),
    ProRata(2);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): LotCalculationMode {
            // Only 1 gives Fixed; any other code, even 0 or 5, gives ProRata.
            return if (value == Fixed.value) {
                Fixed
            } else {
                ProRata
            }
        }
    }
}
