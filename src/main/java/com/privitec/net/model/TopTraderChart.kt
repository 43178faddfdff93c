/*
 * A type label plus a list of x/y points forming one chart.
 */
package com.privitec.net.model

data class TopTraderChart(
    val type: String,
    val data: List<TopTraderChartPointResponse>
)
