/*
 * Mutable per-trader follow settings; every field is nullable and defaulted, so an instance can be
 * built empty and filled field by field.
 */
package com.privitec.model

/**
 * Defaults are null except maxOpenTrades, which starts at MaxOpenTrades.NoLimit.
 */
data class FollowTrader(
        var traderId: TraderId? = null,
        var capitalProtection: Double? = null,
        var capitalProtectionMode: CapitalProtectionMode? = null,
        var lots: Double? = null,
        var proRata: Double? = null,
        var maxOpenTrades: MaxOpenTrades? = MaxOpenTrades.NoLimit,
        var calculationMode: LotCalculationMode? = null,
        var stopOnProfit: Double? = null,
        var closeAllTradesZGActionEnabled: Boolean? = null,
        var disableProviderZGActionEnabled: Boolean? = null,
        var replaceProviderZGActionEnabled: Boolean? = null
) {

}
