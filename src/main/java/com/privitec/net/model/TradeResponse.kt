/*
 * Describes one trade as read from JSON by Moshi, which matches keys to property names unless a
 * @Json annotation gives another key.
 */
package com.privitec.net.model

import com.squareup.moshi.Json

/**
 * Nullable properties, such as floatingPnl, currentRate and comboId, may hold null when the
 * payload gives no value for them.
 */
data class TradeResponse(
    val id: Long,
    val brokerTicket: String,
    val providerTicket: String,
    val providerId: Int,
    val comboId: Int?,
    val providerName: String,

    val brokerAccountId: Int,

    val dateTime: Long,
    val entryRate: Double,
    val stop: Double,
    val limit: Double,
    val trailingPips: Double,

    val amount: Double,
    // the server sends this field under the misspelled key "stdLotds"
    @Json(name="stdLotds") val stdLots: Double,
    val commission: Double,
    val swaps: Double,

    val side: Boolean,
    val currencyName: String,
    val pipMultiplier: Int,

    val market: Boolean,

    val floatingPips: Double?,
    val floatingPnl: Double?,
    val currentRate: Double?,
    val tradeType: String,
    val tradeLockId: Int?,
    val conditionalStopPips: Int?,
    val marginToBc: Double?
)
