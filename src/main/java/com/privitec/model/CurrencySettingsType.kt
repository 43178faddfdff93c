package com.privitec.model

enum class CurrencySettingsType {
    ANY,
    BUY_ONLY,
    SELL_ONLY,
    BOTH_SIDES,
    MARKET_ONLY,
    BUY_MARKET_ONLY,
    SELL_MARKET_ONLY,
    PENDING_ONLY;

    companion object {
        /**
         * Parses [value] as a constant name, falling back to [type] when it is null or unknown.
         */
        @JvmStatic
        @JvmOverloads
        fun valueOrDefault(value: String?, type: CurrencySettingsType = ANY): CurrencySettingsType {
            return value?.run {
                // valueOf needs the exact constant name, so "buy_only" or " ANY" returns [type]
                // instead of throwing.
                try {
                    CurrencySettingsType.valueOf(value)
                } catch (t: Throwable) {
                    type
                }
            } ?: type
        }

    }
}
