/*
 * Immutable snapshot of the notification preferences screen: the mute toggle, loading and error
 * flags, which panel is shown, and the listed rows.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewState

data class NotificationsPreferencesViewState(
        val muteEnabled: Boolean,
        val loading: Boolean,
        val showErrorView: Boolean,
        val showPreferencesView: Boolean,
        val showNotificationsOsView: Boolean,
        val notificationsPreferencesList: List<NotificationsPreferencesItemViewModel>
) : ViewState
