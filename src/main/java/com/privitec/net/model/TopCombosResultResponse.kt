/*
 * Pairs a combo with its stats; user may be null, so readers must handle it.
 */
package com.privitec.net.model

data class TopCombosResultResponse(
    val combo: TopComboResponse,
    val stats: TopComboStatsResponse,
    val user: TopComboUserResponse?
)
