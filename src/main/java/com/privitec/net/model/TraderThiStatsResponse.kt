/*
 * Wraps a single non-null TimeFrameThiStatsResponse.
 */
package com.privitec.net.model

data class TraderThiStatsResponse(
    val stats: TimeFrameThiStatsResponse
)
