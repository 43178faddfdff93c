/*
 * Account financial snapshot of balance, credit and accumulated net PnL with currency labels; only
 * roi may be null.
 */
package com.privitec.net.model

data class FinInfoResponse(
    val brokerAccountId: Int,
    val balance: Double,
    val credit: Double,
    val accumulatedNetPnL: Double,
    val currencySymbol: String,
    val currencyName: String,
    val roi: Double?
)
