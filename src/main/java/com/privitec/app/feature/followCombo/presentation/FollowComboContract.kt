/*
 * Declares the View and ViewModel types for the follow-combo screen, bound to FollowComboViewEvent
 * and FollowComboViewState.
 */
package com.privitec.app.feature.followCombo.presentation

class FollowComboContract {
    interface View : com.privitec.app.feature.base.View<FollowComboViewState> {
    }

    interface ViewModel : com.privitec.app.feature.base.ViewModel<FollowComboViewEvent, FollowComboViewState> {
    }
}
