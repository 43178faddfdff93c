/*
 * Defines the events the preferences screen can send: Load, EnabledEdit and Save, plus ShowMedium,
 * which names a notification, and ShowOsSettings.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.NotificationId

sealed class NotificationsPreferencesViewEvent : ViewEvent {

	object Load : NotificationsPreferencesViewEvent()

	object EnabledEdit : NotificationsPreferencesViewEvent()

	object Save : NotificationsPreferencesViewEvent()

	class ShowMedium(val notificationId: NotificationId) : NotificationsPreferencesViewEvent()

	object ShowOsSettings: NotificationsPreferencesViewEvent()
}
