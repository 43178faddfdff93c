package com.privitec.model

/**
 * Data model for the trader on the dashboard screen.
 */
data class DashboardTrader(
    override val traderId: TraderId,
    override val traderName: String,
    val closedProfit: Double,
    val roi: Double?,
    val isFollowing: Boolean
) : Trader
