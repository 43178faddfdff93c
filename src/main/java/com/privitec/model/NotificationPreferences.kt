/*
 * Pairs a notification type and its category with per-channel settings keyed by Medium.
 */
package com.privitec.model

data class NotificationPreferences(
    val id: NotificationId,
    val category: NotificationCategory,
    val supportedMediums: Map<Medium, SupportedMedium>
)
