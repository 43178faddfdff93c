/*
 * Holds one trader's dashboard figures: profit in total, open and closed, positions, and flags for
 * being active and followed.
 */
package com.privitec.app.feature.dashboard.domain

import com.privitec.model.TraderId

data class DashboardTrader(
    val name: String,
    val traderId: TraderId,
    val totalProfit: Double,
    val openProfit: Double,
    val closedProfit: Double,
    val roi: Double?,
    val positionsLots: Double,
    val positionsNumber: Int,
    val isActive: Boolean,
    val followedFromAdvanced: Boolean
)
