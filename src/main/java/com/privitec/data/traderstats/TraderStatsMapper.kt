package com.privitec.data.traderstats

import com.privitec.model.ChartType
import com.privitec.model.Graph
import com.privitec.model.Point
import com.privitec.model.ThiChart
import com.privitec.model.ThiStats
import com.privitec.model.TimeFrameThi
import com.privitec.model.TimePeriod
import com.privitec.net.model.ChartResponse
import com.privitec.net.model.ThiStatsResponse
import com.privitec.net.model.TimeFrameThiProfitResponse

/**
 * Converts a chart response from the API to a chart domain model.
 *
 * @return this chart response converted to a chart model
 */
fun ChartResponse.toChartModel(): ThiChart = ThiChart(series.map {
    // ChartType.valueOf throws for an unknown type name, which fails the whole conversion. Points
    // keep the response order.
    Graph(it.data.map { data -> Point(data.x, data.y) }, ChartType.valueOf(it.type))
})

/**
 * Converts a THI stats response from the API to a THI stats domain model.
 *
 * @return this THI stats response converted to a THI stats model
 */
fun ThiStatsResponse.toThiStats(): ThiStats = ThiStats(trader.stats.timeframeStats
    .mapKeys { TimePeriod.valueOf(it.key.toInt()) }
    .mapValues { entry -> entry.value.let(TimeFrameThiProfitResponse::toTimeFrameThi) })

/**
 * Converts a time frame THI profit response from the API to a time frame THI profit domain model.
 *
 * @return this time frame THI profit response converted to a time frame THI profit model
 */
fun TimeFrameThiProfitResponse.toTimeFrameThi(): TimeFrameThi = TimeFrameThi(
        totalProfit = totalProfit,
        totalProfitMoney = totalProfitMoney,
        rorBasedRoi = rorBasedRoi
)
