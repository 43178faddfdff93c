package com.privitec.app.feature.fund.data.entity

import com.squareup.moshi.Json

/**
 * The encrypted payload goes under the JSON key "data", like the other encrypted fund calls.
 */
class FundOptionsRequest(
    @Json(name = "data")
    val data: String
)
