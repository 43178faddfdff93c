/*
 * Events the supported-mediums screen sends its view model: a request to load, or one medium's new
 * on/off value.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.Medium

sealed class NotificationSupportedMediumsViewEvent : ViewEvent {
    object Load : NotificationSupportedMediumsViewEvent()
    class Edit(val medium: Medium, val value: Boolean) : NotificationSupportedMediumsViewEvent()
}
