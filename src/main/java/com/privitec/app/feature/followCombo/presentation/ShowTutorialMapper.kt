/*
 * Maps every ShowTutorial event to the ShowTutorial view change, ignoring the event's contents, so
 * each request looks the same.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

object ShowTutorialMapper : Function<FollowComboViewEvent.ShowTutorial, FollowComboViewChange.ShowTutorial> {
    override fun apply(it: FollowComboViewEvent.ShowTutorial): FollowComboViewChange.ShowTutorial =
        FollowComboViewChange.ShowTutorial
}
