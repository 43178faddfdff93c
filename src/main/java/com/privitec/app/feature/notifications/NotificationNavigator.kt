/*
 * Starts the notification screens and the system's app notification settings from a caller's
 * Context. The supported-mediums screen gets its notification id through a shared singleton
 * property, not an Intent extra, and that property is set before the screen starts.
 */
package com.privitec.app.feature.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesActivity
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsActivity
import com.privitec.model.NotificationId

/**
 * Notification navigation.
 */
object NotificationNavigator {

    /**
     * Only showSupportedMediums writes this. It stays UNKNOWN until then, and nothing here resets
     * it afterwards.
     */
    var selectedNotificationId: NotificationId = NotificationId.UNKNOWN
        private set

    fun showSupportedMediums(context: Context, notificationId: NotificationId) {
        selectedNotificationId = notificationId
        context.startActivity(Intent(context, NotificationSupportedMediumsActivity::class.java))
    }

    fun showNotificationsPreferences(context: Context) {
        context.startActivity(Intent(context, NotificationsPreferencesActivity::class.java))
    }

    // Show application notifications preferences
    fun showOsNotificationSettings(context: Context) {
        context.startActivity(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 (O) onward, this action opens the app's notification settings,
                    // selected by package name.
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, context.packageName)
                } else {
                    // Older versions fall back to the app details page, addressed by a package:
                    // URI.
                    Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:${context.packageName}"))
                })
    }
}
