/*
 * Pairs a list of points with a ChartType, compared by value.
 */
package com.privitec.model

data class Graph (
    val line: List<Point>,
    val type: ChartType
)
