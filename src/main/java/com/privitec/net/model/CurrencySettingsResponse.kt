/*
 * Describes one currency's trading settings as read from JSON, with Moshi's @Json annotations
 * mapping short wire keys such as cid or stdl onto readable property names.
 */
package com.privitec.net.model

import com.squareup.moshi.Json

data class CurrencySettingsResponse(@Json(name = "cid")val currencyId: Int, @Json(name = "cname")val currencyName: String,
                                    @Json(name = "ty")val type: String, @Json(name = "stdl")val lots: Double,
                                    @Json(name = "ml")val maxLots: Double, @Json(name = "mt")val maxTrades: Int,
                                    @Json(name = "op")val offsetPips: Int, @Json(name = "ps")val pipsSpacing: Int,
                                    @Json(name = "ss")val safestStop: Boolean, @Json(name = "sl")val safestLimit: Boolean,
                                    @Json(name = "sp")val stopPips: Int, @Json(name = "lp")val limitPips: Int,
                                    @Json(name = "rv")val reverse: Boolean, @Json(name = "tsp")val stopTrailing: Int?,
                                    @Json(name = "tscp")val stopConditional: Int?)
