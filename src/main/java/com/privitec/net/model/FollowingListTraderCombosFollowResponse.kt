/*
 * Wraps a list of provider entries, each carrying only providerName.
 */
package com.privitec.net.model

data class FollowingListTraderCombosFollowResponse (
    val providers: List<FollowingTraderCombosFollowResponse>,
)
