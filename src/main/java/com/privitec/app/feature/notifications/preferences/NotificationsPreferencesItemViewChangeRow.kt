/*
 * A row Click is both a state change and a one-time effect carrying the notification id, which the
 * adapter passes to selectedNotification.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.NotificationId

sealed class NotificationsPreferencesItemViewChangeRow : ViewState.Change {
    class Click(val notificationId: NotificationId) : NotificationsPreferencesItemViewChangeRow(),
        ViewEffect
}
