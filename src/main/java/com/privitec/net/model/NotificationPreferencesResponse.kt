/*
 * Holds a category string, an integer id and a list of SupportedMediumResponse entries.
 */
package com.privitec.net.model

data class NotificationPreferencesResponse(
    val category: String,
    val id: Int,
    val supportedMediums: List<SupportedMediumResponse>
)
