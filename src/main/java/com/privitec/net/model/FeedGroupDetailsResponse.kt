/*
 * Spread adjustment plus per-currency entries; Moshi reads the list from the JSON key
 * feedGroupCurrencyDto.
 */
package com.privitec.net.model

import com.squareup.moshi.Json

data class FeedGroupDetailsResponse(
    val spreadAdjustment: Double,
    @Json(name = "feedGroupCurrencyDto") val feedGroupCurrencies: List<FeedGroupCurrencyDetailsResponse>
)
