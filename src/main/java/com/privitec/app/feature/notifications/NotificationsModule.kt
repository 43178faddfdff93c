/*
 * Dagger module for the notifications feature: it declares the two child subcomponents and
 * provides one NotificationsInteractor per FeatureScope component, built with the RxJava IO
 * scheduler.
 */
package com.privitec.app.feature.notifications

import com.privitec.app.di.scope.FeatureScope
import com.privitec.app.feature.notifications.preferences.NotificationsPreferencesComponent
import com.privitec.app.feature.notifications.supportedMediums.NotificationSupportedMediumsComponent
import com.privitec.data.notifications.NotificationsRepository
import com.privitec.domain.notifications.NotificationsInteractor
import com.privitec.util.LocalPreferences
import com.privitec.util.NotificationManager

import dagger.Module
import dagger.Provides

import io.reactivex.schedulers.Schedulers

@Module(subcomponents = [NotificationsPreferencesComponent::class,
    NotificationSupportedMediumsComponent::class])
abstract class NotificationsModule {

    companion object {
        @FeatureScope
        @Provides
        @JvmStatic
        fun notificationsInteractor(notificationManager: NotificationManager,
                                    localPreferences: LocalPreferences,
                                    notificationsRepository: NotificationsRepository): NotificationsInteractor {
            // Schedulers.io() is fixed here, not injected, so every interactor this module
            // provides gets the IO scheduler.
            return NotificationsInteractor(notificationManager = notificationManager,
                    localPreferences = localPreferences,
                    notificationsRepository = notificationsRepository,
                    scheduler = Schedulers.io())
        }
    }

}
