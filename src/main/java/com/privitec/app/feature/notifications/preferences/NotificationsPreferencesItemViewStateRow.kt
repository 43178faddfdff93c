/*
 * Holds one row's data: the notification's id, its display text, and its preference text.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewState
import com.privitec.model.NotificationId

data class NotificationsPreferencesItemViewStateRow(
	val notificationId: NotificationId,
	val notification: String,
	val notificationPreferences: String
) : ViewState {

}
