/*
 * The single, data-free row event, emitted for throttled taps on a row.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewEvent

sealed class NotificationsPreferencesItemViewEventRow : ViewEvent {
    object Click : NotificationsPreferencesItemViewEventRow()
}
