/*
 * Immutable holder of buy and sell prices and interest, keyed by integer currencyId.
 */
package com.privitec.net.model

data class RateLatestResponse(
    val currencyId: Int,
    val feedGroupId: Int,
    val interestBuy: Double,
    val interestSell: Double,
    val buyPrice: Double,
    val sellPrice: Double
)
