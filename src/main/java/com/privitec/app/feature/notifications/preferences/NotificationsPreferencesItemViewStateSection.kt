/*
 * Holds one section header's data: the category value and the text shown for that category.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewState
import com.privitec.model.NotificationCategory

data class NotificationsPreferencesItemViewStateSection(
	val notificationCategoryId: NotificationCategory,
	val notificationCategory: String
) : ViewState {

}
