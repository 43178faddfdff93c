/*
 * Moshi model for one broker entry returned by the old API, which the repository maps into domain
 * brokers.
 */
package com.privitec.app.feature.register.data.entity

import com.squareup.moshi.Json

class BrokerResponse(
    @Json(name = "ID") val id: Int,
    @Json(name = "FormalName") val formalName: String,
    @Json(name = "DatabaseName") val shortName: String,
    @Json(name = "Description") val description: String,
    @Json(name = "AverageCommission") val averageCommission: Double,
    @Json(name = "MaxLeverage") val maxLeverage: Int,
    @Json(name = "RegulatedEU") val regulatedEU: Boolean,
    @Json(name = "RegulatedUS") val regulatedUS: Boolean,
    @Json(name = "RegulatedOffshore") val regulatedOffshore: Boolean,
    @Json(name = "Platform") val platform: Int,
    @Json(name = "SupportedTradingProducts") val supportedTradingProducts: List<Int>,
    @Json(name = "SupportsProfitSharing") val supportsProfitSharing: Boolean,
    @Json(name = "SupportsClassic") val supportsClassic: Boolean
)
