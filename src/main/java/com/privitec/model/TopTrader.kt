/*
 * Bundles one trader's figures, a follow flag, an optional chart that may be null, and a time
 * period.
 */
package com.privitec.model

data class TopTrader(val traderId: TraderId,
                     val traderName: String,
                     val roi: Double,
                     val drawDown: Double,
                     var following: Boolean,
                     val chart: List<TopTraderChartPoint>?,
                     val timePeriod: TimePeriod)
