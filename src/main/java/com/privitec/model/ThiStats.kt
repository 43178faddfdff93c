/*
 * Maps each time period, or a null key, to its TimeFrameThi figures.
 */
package com.privitec.model

data class ThiStats(
        val timeFrameStats: Map<TimePeriod?, TimeFrameThi>
)
