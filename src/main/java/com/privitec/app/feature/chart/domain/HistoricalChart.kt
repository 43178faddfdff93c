/*
 * Mutable request for a trader's chart: the trader, the time period and the chart type.
 */
package com.privitec.app.feature.chart.domain

import com.privitec.model.TraderId

class HistoricalChart(
    var traderId: TraderId,
    var chartPeriod: ChartPeriod,
    var chartType: ChartType
) {

}
