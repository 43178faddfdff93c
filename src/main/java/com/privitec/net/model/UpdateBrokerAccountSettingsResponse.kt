/*
 * Holds broker account settings in an update reply; both flags are always set, while the lot limit
 * and beginner may be null.
 */
package com.privitec.net.model

data class UpdateBrokerAccountSettingsResponse(
    val receiveTrades: Boolean,
    val isMaxOpenLotsUnlimited: Boolean,
    val maxOpenLots: Double?,
    val beginner: Boolean?
)
