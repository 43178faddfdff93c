/*
 * Bundles a list of group ids with a mode string, an equity amount and a confirm flag.
 */
package com.privitec.net.model

data class TraderCombosFollowRequest(
    val groupIds: List<Int>,
    val mode: String,
    val equity: Double,
    val confirmFollow: Boolean
)
