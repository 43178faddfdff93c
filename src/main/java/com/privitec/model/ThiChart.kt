/*
 * Immutable wrapper holding the list of Graph values for one chart.
 */
package com.privitec.model

data class ThiChart(
    val graphs: List<Graph>
)
