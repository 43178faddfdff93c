/*
 * Holds only a non-null providerName, the element type of
 * FollowingListTraderCombosFollowResponse.providers.
 */
package com.privitec.net.model

data class FollowingTraderCombosFollowResponse (
    val providerName: String,
)
