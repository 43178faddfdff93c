/*
 * Wraps NotificationManagerCompat to report whether notifications from this app are enabled on the
 * device.
 */
package com.privitec.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationManager(context: Context) {
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)

    fun getDeviceNotificationsEnabled(): Boolean {
        return notificationManager.areNotificationsEnabled()
    }
}
