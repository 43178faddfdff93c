/*
 * Builds the activity's subcomponent from the shared notifications component, passes
 * NotificationNavigator's currently selected notification id, and injects the activity.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.notifications.NotificationNavigator

fun NotificationSupportedMediumsActivity.inject() {
    InjectionHelper.instance
            .notificationsComponent
            .notificationSupportedMediumsComponent()
            .notificationId(NotificationNavigator.selectedNotificationId)
            .build()
            .inject(this)
}
