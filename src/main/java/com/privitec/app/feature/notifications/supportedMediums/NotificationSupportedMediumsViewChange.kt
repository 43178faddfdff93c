/*
 * State changes the view model can apply: Loaded carries a NotificationPreferences value, and
 * Edited is a marker with no payload that records an edit.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.feature.base.ViewState
import com.privitec.model.NotificationPreferences

sealed class NotificationSupportedMediumsViewChange : ViewState.Change {
    class Loaded(val preferences: NotificationPreferences) : NotificationSupportedMediumsViewChange()
    object Edited : NotificationSupportedMediumsViewChange()
}
