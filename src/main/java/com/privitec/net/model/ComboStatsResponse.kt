/*
 * Ties a combo to a broker account; status, risk appetite and follow mode are untyped strings,
 * beside capital figures and two flags.
 */
package com.privitec.net.model

data class ComboStatsResponse(
    val id: Int,
    val brokerAccountId: Int,
    val comboId: Int,
    val status: String,
    val riskAppetite: String,
    val equitySnapshot: Double,
    val allocatedCapital: Double,
    val followModeType: String,
    val managed: Boolean,
    val closeOpenTrades: Boolean,
)
