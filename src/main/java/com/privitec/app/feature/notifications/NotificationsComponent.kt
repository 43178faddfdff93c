/*
 * Dagger subcomponent for the notifications feature, in FeatureScope and built from
 * NotificationsModule; it hands out builders for the supported-mediums and preferences child
 * subcomponents.
 */
package com.privitec.app.feature.notifications

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesComponent
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsComponent

import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [NotificationsModule::class])
interface NotificationsComponent {
    fun notificationSupportedMediumsComponent(): NotificationSupportedMediumsComponent.Builder
    fun notificationsPreferencesComponent(): NotificationsPreferencesComponent.Builder
}
