/*
 * Ties the help screen's view model and view to its event and state types.
 */
package com.privitec.app.feature.followTrader.help

interface FollowHelpContract {

    interface ViewModel : com.privitec.app.feature.base.ViewModel<FollowHelpViewEvent, FollowHelpViewState>

    interface View : com.privitec.app.feature.base.View<FollowHelpViewState>

}
