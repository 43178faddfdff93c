/*
 * Holds one currency's trading settings: order type, lot size, caps on open lots and trades, limit
 * and stop distances with their safe flags, pip offset and spacing, and a reverse flag.
 */
package com.privitec.model

data class CurrencySettings(
    val currencyId: Int,
    val currencyName: String,
    var type: CurrencySettingsType,
    var lots: Double,
    var maxOpenLots: MaxOpenLots,
    var maxOpenTrades: MaxOpenTrades,
    var limit: Int,
    var safeLimit: Boolean,
    var stop: Int,
    var stopTrailing: Int,
    var stopConditional: Int,
    var safeStop: Boolean,
    var offsetPips: Int,
    var pipsSpacing: Int,
    val reverse: Boolean
) {
    /**
     * Passes all fifteen properties in constructor order, so the result equals this instance;
     * reassigning a var field on the copy leaves the original unchanged.
     */
    public fun clone(): CurrencySettings {
        return CurrencySettings(
            currencyId, currencyName, type, lots,
            maxOpenLots, maxOpenTrades, limit, safeLimit,
            stop, stopTrailing, stopConditional, safeStop,
            offsetPips, pipsSpacing, reverse
        )
    }
}
