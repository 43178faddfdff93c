/*
 * Dagger subcomponent scoped to the activity: it is built from NotificationsPreferencesModule and
 * injects NotificationsPreferencesActivity.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.di.scope.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [NotificationsPreferencesModule::class])
interface NotificationsPreferencesComponent {

    fun inject(notificationsPreferencesActivity: NotificationsPreferencesActivity)

    @Subcomponent.Builder
    interface Builder{
        fun build():NotificationsPreferencesComponent
    }
}
