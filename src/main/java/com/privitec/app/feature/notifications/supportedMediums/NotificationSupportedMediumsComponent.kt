/*
 * Dagger subcomponent scoped to one activity that injects NotificationSupportedMediumsActivity.
 * Its builder takes the NotificationId before build and binds it, so that id can be injected
 * anywhere in this graph.
 */
package com.privitec.app.feature.notifications.supportedMediums

import com.privitec.app.di.scope.ActivityScope
import com.privitec.model.NotificationId
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [NotificationsSupportedMediumsModule::class])
interface NotificationSupportedMediumsComponent {
    fun inject(notificationSupportedMediumsActivity: NotificationSupportedMediumsActivity)

    @Subcomponent.Builder interface Builder {
        @BindsInstance fun notificationId(notificationId: NotificationId) : Builder
        fun build() : NotificationSupportedMediumsComponent
    }
}
