/*
 * Lists the changes the preferences screen's view model can produce. Saved, GenericError,
 * ShowMedium and ShowOsSettings also implement ViewEffect. Loading, Loaded, EnabledEdited and
 * LoadingError do not.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.NotificationId
import com.privitec.model.NotificationPreferences

sealed class NotificationsPreferencesViewChange : ViewState.Change {

	object Loading : NotificationsPreferencesViewChange()

	/**
	 * Carries the fetched preferences together with the enabled and osEnabled flags in one change.
	 */
	class Loaded(
		val preferences: List<NotificationPreferences>,
		val enabled: Boolean,
		val osEnabled: Boolean
	) : NotificationsPreferencesViewChange()

	object EnabledEdited : NotificationsPreferencesViewChange()

	object Saved : NotificationsPreferencesViewChange(), ViewEffect

	object GenericError : NotificationsPreferencesViewChange(), ViewEffect

	object LoadingError : NotificationsPreferencesViewChange()

	class ShowMedium(val notificationId: NotificationId) : NotificationsPreferencesViewChange(), ViewEffect

	object ShowOsSettings : NotificationsPreferencesViewChange(), ViewEffect
}
