/*
 * Holds one immutable trader chart point as two double coordinates, compared by value.
 */
package com.privitec.model

data class TopTraderChartPoint(val x: Double, val y: Double)
