/*
 * Wraps one non-null TraderThiStatsResponse under the trader field.
 */
package com.privitec.net.model

data class ThiStatsResponse(
    val trader: TraderThiStatsResponse,
)
