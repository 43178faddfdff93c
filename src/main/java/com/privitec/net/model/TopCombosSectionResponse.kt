/*
 * A named section that groups an ordered list of combo results.
 */
package com.privitec.net.model

data class TopCombosSectionResponse(
    val result: List<TopCombosResultResponse>,
    val name: String
)
