/*
 * Holds one provider stats entry per time frame; the minimum lot size is kept as text.
 */
package com.privitec.net.model

data class PreFollowProviderStatsResponse(
    val timeFrameId: Int,
    val maxOpenTrades: Int?,
    val roiAnnualized: Double?,
    val minLotSize: String?
)
