/*
 * Pairs a type label with its ordered list of ChartPoint values.
 */
package com.privitec.net.model

data class SeriesObject(
    val type: String,
    val data: List<ChartPoint>,
)
