/*
 * Wraps the daily profit chart as a list of series, which may be empty.
 */
package com.privitec.net.model

data class TopCombosDailyProfitChartResponse(
    val series: List<TopCombosSeriesResponse>
)
