/*
 * Lists two price change units and parses their names leniently, falling back to a default.
 */
package com.privitec.model

import kotlin.jvm.JvmStatic

enum class PriceChangeMetric {
    PIP,
    POINT;

    companion object {
        @JvmStatic
        fun valueOrDefault(value: String?, default: PriceChangeMetric = PIP): PriceChangeMetric {
            return try {
                // A null value returns default at once; an unmatched or differently cased name
                // makes valueOf throw, and the catch also returns default.
                valueOf(value ?: return default)
            } catch (ie: Throwable) {
                return default
            }
        }
    }
}
