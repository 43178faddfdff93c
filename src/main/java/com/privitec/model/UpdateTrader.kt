/*
 * Holds a set of settings for the trader named by its TraderId, with optional lot, stop, limit and
 * capital-protection values and a required flag for receiving trades.
 */
package com.privitec.model

/**
 * Only traderId and receiveTrades lack defaults, and maxOpenTrades starts as NoLimit instead of
 * null. Because the other fields are var, changing one after creation changes equals and hashCode.
 */
data class UpdateTrader(
    val traderId: TraderId,
    var capitalProtection: Double? = null,
    var capitalProtectionMode: CapitalProtectionMode? = null,
    var lots: Double? = null,
    var proRata: Double? = null,
    var calculationMode: LotCalculationMode? = null,
    var maxOpenTrades: MaxOpenTrades = MaxOpenTrades.NoLimit,
    var stopOnProfit: Double? = null,
    var receiveTrades: Boolean,
    var maxOpenLots: MaxOpenLots? = null,
    var limit: Int? = null,
    var safeLimit: Boolean? = null,
    var stop: Int? = null,
    var stopTrailing: Int? = null,
    var stopConditional: Int? = null,
    var safeStop: Boolean? = null,
    var offsetPips: Int? = null
)
