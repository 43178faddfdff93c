/*
 * Holds one trader's id, profile, overall and timeframe statistics, and graph.
 */
package com.privitec.net.model

data class TopTraderResponse(
    val providerId: Int,
    val profile: TraderProfile,
    val overallStats: OverallStats,
    val timeframeStats: TimeFrameStats,
    val timeFrameGraph: TimeFrameGraph
)
