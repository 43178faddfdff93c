/*
 * Holds a single Double value, rorBasedRoi.
 */
package com.privitec.net.model

data class OverallStats(
    val rorBasedRoi: Double
)
