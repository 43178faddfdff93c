/*
 * Immutable rate record identified by a currency string rather than an id, carrying a Long date
 * and pipCost.
 */
package com.privitec.net.model

data class RateResponse(
    val currency: String,
    val date: Long,
    val feedGroupId: Int,
    val pipCost: Double,
    val interestBuy: Double,
    val interestSell: Double,
    val buyPrice: Double,
    val sellPrice: Double
)
