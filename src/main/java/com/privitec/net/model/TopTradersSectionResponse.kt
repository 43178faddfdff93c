/*
 * Groups trader results under a section name; the list may be empty.
 */
package com.privitec.net.model

data class TopTradersSectionResponse(
    val result: List<TopTradersResultResponse>,
    val name: String
)
