/*
 * Lists instrument categories and parses names leniently, falling back to UNKNOWN.
 */
package com.privitec.model

enum class InstrumentProductCategory {
    FX_MAJOR,
    FX_MINOR,
    COMMODITIES,
    INDIVIDUAL_EQUITIES,
    CRYPTOS,
    UNKNOWN;

    companion object {
        @JvmStatic
        fun valueOrDefault(value: String?, default: InstrumentProductCategory = UNKNOWN): InstrumentProductCategory = runCatching {
            // Null or an inexact name such as "fx_major" yields default instead of throwing.
            value?.let { InstrumentProductCategory.valueOf(it) } ?: default
        }.getOrDefault(default)
    }
}
