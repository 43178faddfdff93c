/*
 * Receives Firebase push events for the app. New tokens are saved to local preferences, and
 * incoming messages are parsed into a PushDataModel and handed to ZuluSettings under a time-based
 * notification id, unless push notifications are disabled in AppConfig.
 */
package com.privitec.core.util.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.privitec.app.AppConfig
import com.privitec.app.di.InjectionHelper
import com.privitec.core.util.ZuluSettings
import timber.log.Timber

class FCMService : FirebaseMessagingService() {

    private val localPreferences = InjectionHelper.instance.localPreferences

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: $remoteMessage")

        handleMessage(remoteMessage)
    }

    override fun onNewToken(newToken: String) {
        Timber.d("onNewToken: $newToken")
        // The latest token is always recorded, but registrationId is only seeded when it is blank,
        // so a later token waits in newRegistrationId.
        localPreferences.newRegistrationId = newToken
        if (localPreferences.registrationId.isBlank()) {
            localPreferences.registrationId = newToken
        }
    }

    private fun handleMessage(remoteMessage: RemoteMessage) {
        // When disabled, the message is dropped without being parsed or shown.
        if (!AppConfig.enablePushNotifications) return

        val data = remoteMessage.data.toPushDataModel()
        // Milliseconds truncated to Int, so messages arriving in different milliseconds get
        // different ids.
        val notificationId = System.currentTimeMillis().toInt()
        val timestamp = remoteMessage.sentTime

        ZuluSettings.getInstance(applicationContext).notificationPush(notificationId, timestamp, data)
    }
}
