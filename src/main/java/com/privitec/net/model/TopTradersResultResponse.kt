/*
 * Pairs a trader with that user's follow data, which may be null.
 */
package com.privitec.net.model

data class TopTradersResultResponse(
    val trader: TopTraderResponse,
    val user: TopTraderUserResponse?
)
