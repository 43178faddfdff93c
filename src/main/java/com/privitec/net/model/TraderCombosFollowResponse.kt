/*
 * Both the error code and the nested error payload are nullable, so either may be absent.
 */
package com.privitec.net.model

data class TraderCombosFollowResponse(
    val errorCode: Int?,
    val errorMsg: FollowingListTraderCombosFollowResponse?
)
