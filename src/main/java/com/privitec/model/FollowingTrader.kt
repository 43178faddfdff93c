/*
 * Holds one trader's identity and settings, implementing Trader through the overridden traderId
 * and traderName.
 */
package com.privitec.model

/**
 * Seventeen fields are var so settings can be edited in place; traderName, areSettingsUniform,
 * followedFromAdvanced, riskAppetite and comboId stay fixed after construction.
 */
data class FollowingTrader(
    override var traderId: TraderId,
    override val traderName: String,
    val areSettingsUniform: Boolean,
    var capitalProtection: Double,
    var capitalProtectionMode: CapitalProtectionMode,
    var lots: Double?,
    var receiveTrades: Boolean,
    var proRata: Double?,
    var maxOpenTrades: MaxOpenTrades,
    var maxOpenLots: MaxOpenLots,
    var calculationMode: LotCalculationMode,
    var limit: Int,
    var safeLimit: Boolean,
    var stop: Int,
    var stopTrailing: Int,
    var stopConditional: Int,
    var safeStop: Boolean,
    var offsetPips: Int,
    var stopOnProfit: Double?,
    val followedFromAdvanced: Boolean,
    val riskAppetite: RiskAppetiteExtended?,
    val comboId: Int?
) : Trader
