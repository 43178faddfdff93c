/*
 * Groups three profit figures that belong to one timeframe of statistics.
 */
package com.privitec.net.model

data class TimeFrameThiProfitResponse(
    val totalProfit: Double,
    val totalProfitMoney: Double,
    val rorBasedRoi: Double
)
