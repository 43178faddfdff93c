/*
 * Holds one chart point; x is typed Any, so callers must check its type.
 */
package com.privitec.net.model

data class ChartPoint(
    val x: Any,
    val y: Double
)
