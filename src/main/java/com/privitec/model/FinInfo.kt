/*
 * Carries one broker account's balance, credit and closed profit; roi may be null.
 */
package com.privitec.model

data class FinInfo(
    val brokerAccountId: Int,
    val balance: Double,
    val credit: Double,
    val closedProfit: Double,
    val currencySymbol: String,
    val currencyName: String,
    val roi: Double?,
)
