/*
 * Immutable record of an account's balance, its base currency with that currency's USD value, and
 * lot size limits; only the suggested amount can be null.
 */
package com.privitec.net.model

data class PreFollowFinInfoResponse(
    val zuluAccountId: Int,
    val balance: Double,
    val baseCurrency: String,
    val baseCurrencyUsdValue: Double,
    val preferredLotSize: Double,
    val lotsSize: String,
    val lotsStep: Int,
    val lotsMin: Int,
    val lotsMax: Int,
    val lotSizeName: String,
    val suggestedAmountBasedOnBalance: Double?
)
