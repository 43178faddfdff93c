package com.privitec.model

/**
 * A data class holding 2 values [x] and [y].
 */
data class Point(val x: Any, val y: Double)
