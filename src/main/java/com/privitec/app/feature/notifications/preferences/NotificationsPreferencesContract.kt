/*
 * Groups the screen's View and ViewModel types. View only overrides render so that it calls the
 * base default, and ViewModel fixes the event and state types.
 */
package com.privitec.app.feature.notifications.preferences

import com.privitec.app.feature.base.ViewEffect

interface NotificationsPreferencesContract {

    interface View : com.privitec.app.feature.base.View<NotificationsPreferencesViewState> {
        override fun render(viewEffect: ViewEffect) {
            super.render(viewEffect)
        }
    }

    interface ViewModel :
        com.privitec.app.feature.base.ViewModel<NotificationsPreferencesViewEvent, NotificationsPreferencesViewState>
}
