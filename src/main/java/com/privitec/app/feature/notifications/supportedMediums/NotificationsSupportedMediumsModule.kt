/*
 * Dagger module that builds the supported-mediums view model from a notification id, a
 * notifications interactor and a string provider, all supplied by the surrounding graph.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.provider.StringProvider
import com.privitec.domain.notifications.NotificationsInteractor
import com.privitec.model.NotificationId
import dagger.Module
import dagger.Provides
import kotlin.jvm.JvmStatic

@Module
abstract class NotificationsSupportedMediumsModule {

    companion object {
        @Provides
        @JvmStatic
        fun notificationSupportedMediumsViewModel(
            notificationId: NotificationId,
            notificationsInteractor: NotificationsInteractor,
            stringProvider: StringProvider
        ): NotificationSupportedMediumsViewModel =
            NotificationSupportedMediumsViewModel(notificationId, notificationsInteractor, stringProvider)
    }
}
