/*
 * Capital protection modes, keyed by an integer.
 */
package com.privitec.model

enum class CapitalProtectionMode(val value: Int) {
    Fixed(1),
    Trailing(2);

    companion object {
        @JvmStatic
        fun valueOf(value: Int): CapitalProtectionMode {
            // Only 1 gives Fixed; every other number, including 0, gives Trailing.
            return if (value == Fixed.value) {
                Fixed
            } else {
                Trailing
            }
        }
    }
}
