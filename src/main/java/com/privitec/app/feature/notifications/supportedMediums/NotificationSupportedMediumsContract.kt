/*
 * Ties the supported-mediums view and view model to the base contracts, using this screen's event
 * and state types.
 */
package com.privitec.app.feature.notifications.supportedMediums

interface NotificationSupportedMediumsContract {
    interface View : com.privitec.app.feature.base.View<NotificationSupportedMediumsViewState>
    interface ViewModel : com.privitec.app.feature.base.ViewModel<NotificationSupportedMediumsViewEvent, NotificationSupportedMediumsViewState>
}
