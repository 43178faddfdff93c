/*
 * One x/y point of a combo chart series, both stored as Double.
 */
package com.privitec.net.model

data class TopCombosSeriesDataResponse(
    val x: Double,
    val y: Double
)
