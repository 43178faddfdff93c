/*
 * Injects the activity by building a new preferences subcomponent from the app-wide notifications
 * component on every call.
 */
@file:JvmName("NotificationsPreferencesComponentKt")

package com.privitec.app.feature.notifications.preferences

import com.privitec.app.di.InjectionHelper

internal fun NotificationsPreferencesActivity.inject() {
    InjectionHelper
        .instance
        .notificationsComponent
        .notificationsPreferencesComponent()
        .build()
        .inject(this)
}
