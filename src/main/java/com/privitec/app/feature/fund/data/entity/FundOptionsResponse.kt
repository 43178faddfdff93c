/*
 * Moshi model for the reply, whose payload sits under the key "d".
 */
package com.privitec.app.feature.fund.data.entity

import com.squareup.moshi.Json

class FundOptionsResponse(
    @Json(name = "d")
    val data: FundOptionsResponseData
)
