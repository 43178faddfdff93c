/*
 * Moshi model for the payload's deposit limits, read as doubles from minDeposit and maxDeposit.
 */
package com.privitec.app.feature.fund.data.entity

import com.squareup.moshi.Json

class FundOptionsResponseData(
    @Json(name = "minDeposit")
    val minDeposit: Double,
    @Json(name = "maxDeposit")
    val maxDeposit: Double
)
