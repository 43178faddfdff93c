/*
 * Holds one immutable chart point as two double coordinates, compared by value.
 */
package com.privitec.model

data class TopComboChartPoint(val x: Double, val y: Double)
