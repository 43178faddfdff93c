package com.privitec.net.model

// Update Notification Request
data class UpdateNotificationPreferencesRequest(
    val enabled: Boolean,
    val transmissionType: String,
    val notificationTypeId: Int
)
