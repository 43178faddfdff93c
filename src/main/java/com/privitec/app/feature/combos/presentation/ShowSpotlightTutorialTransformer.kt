/*
 * Exposes show-spotlight-tutorial events as view changes, one per event, by mapping each through
 * ShowSpotlightTutorialMapper.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.Observable

internal object ShowSpotlightTutorialTransformer :
    Function1<Observable<TraderCombosViewEvent.ShowSpotlightTutorial>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<TraderCombosViewEvent.ShowSpotlightTutorial>): Observable<TraderCombosViewChange> {
        return events
            .map(ShowSpotlightTutorialMapper)
    }
}
