/*
 * Per-provider values where roi, miniLots, receiveTrades and comboId are nullable, so readers must
 * handle them being absent.
 */
package com.privitec.net.model

data class TraderSettingsResponse(
    val providerId: Int,
    val providerName: String,
    val overallPnl: Double,
    val roi: Double?,
    val miniLots: Double?,
    val isFollowing: Boolean,
    val receiveTrades: Boolean?,
    val comboId: Int?
)
