/*
 * Wraps a chart's data as a list of series objects, in order.
 */
package com.privitec.net.model

data class ChartResponse(
    val series: List<SeriesObject>
)
