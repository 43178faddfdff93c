/*
 * Defines the user inputs the combo dashboard view model accepts: load, settings click, and the
 * unfollow click and its confirmation as separate events.
 */
package com.privitec.app.feature.dashboard.combo

import com.privitec.app.feature.base.ViewEvent

sealed class DashboardComboViewEvent : ViewEvent {

    object Load : DashboardComboViewEvent()

    object UnfollowComboClicked : DashboardComboViewEvent()

    object SettingsComboClicked : DashboardComboViewEvent()

    object UnfollowComboConfirmed : DashboardComboViewEvent()

}
