/*
 * One chart point for TopTraderChart, holding x and y as Double.
 */
package com.privitec.net.model

data class TopTraderChartPointResponse(
    val x: Double,
    val y: Double
)
