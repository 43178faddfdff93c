/*
 * Groups account trading settings, nested leverage setup, optional lot limit, beginner flag and
 * timezone.
 */
package com.privitec.net.model

data class BrokerAccountSettingsResponse(
    val receiveTrades: Boolean,
    val isMaxOpenLotsUnlimited: Boolean,
    val maxOpenLots: Double?,
    val leverageSetup: LeveragesResponse,
    val beginner: Boolean?,
    val preferredTimezone: Int,
)
