/*
 * Converts a stream of ShowTutorial events into view changes by passing each through
 * ShowTutorialMapper, emitting one change per event.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

object ShowTutorialTransform : (Observable<FollowComboViewEvent.ShowTutorial>) -> Observable<FollowComboViewChange> {
    override fun invoke(events: Observable<FollowComboViewEvent.ShowTutorial>): Observable<FollowComboViewChange> =
        events.map(ShowTutorialMapper)
}
