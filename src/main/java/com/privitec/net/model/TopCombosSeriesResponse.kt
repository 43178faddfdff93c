/*
 * One chart series: a type label, an Int dateSwitchedToLive and its points.
 */
package com.privitec.net.model

data class TopCombosSeriesResponse(
    val type: String,
    val dateSwitchedToLive: Int,
    val data: List<TopCombosSeriesDataResponse>
)
