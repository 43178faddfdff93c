/*
 * Pairs two non-null lists: combo entries and provider entries.
 */
package com.privitec.net.model

data class FollowingResponse(
    val combos: List<FollowingComboResponse>,
    val providers: List<FollowingTraderResponse>
)
