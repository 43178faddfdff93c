/*
 * Holds broker account settings for an update request; every field, including the open-lot limit,
 * may be null.
 */
package com.privitec.net.model

data class UpdateBrokerAccountSettingsRequest(
    val receiveTrades: Boolean?,
    val isMaxOpenLotsUnlimited: Boolean?,
    val maxOpenLots: Double?,
    val beginner: Boolean?
)
