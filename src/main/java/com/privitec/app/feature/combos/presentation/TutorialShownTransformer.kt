/*
 * Exposes tutorial-shown events as HideTutorial view changes, one per event with no filtering,
 * through TutorialShownMapper.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

internal object TutorialShownTransformer :
    Function1<Observable<TraderCombosViewEvent.TutorialShown>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.TutorialShown>): Observable<TraderCombosViewChange> {
        return events
            .map(TutorialShownMapper)
    }
}
