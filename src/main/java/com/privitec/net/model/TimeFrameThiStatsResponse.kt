/*
 * Maps timeframe string keys to their profit figures; the map may be empty.
 */
package com.privitec.net.model

data class TimeFrameThiStatsResponse(
    val timeframeStats: Map<String, TimeFrameThiProfitResponse>
)
