/*
 * Holds an account's balance, base currency and lot-size limits for following, plus a suggested
 * amount; the account id and capital percent may be null.
 */
package com.privitec.net.model

data class FollowFinInfoResponse(
    val zuluAccountID: Double?,
    val balance: Double,
    val capitalAmountPercent: Double?,
    val capitalAmountMax: Double,
    val baseCurrency: String,
    val baseCurrencyUsdValue: Double,
    val baseCurrencyDecimalPrecisionDigits: Double,
    val preferredLotSize: Double,
    val lotsSize: String,
    val lotsStep: Double,
    val lotsMin: Double,
    val lotsMax: Double,
    val suggestedAmountBasedOnBalance: Double,
    val lotSizeName: String
)
