/*
 * Turns each SecondTutorialTargetEnded event into an UpdateCombosListForTutorial change, so the
 * combos list is asked to update once per event.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.SecondTutorialTargetEnded

import io.reactivex.Observable

object SecondTutorialEndedTransformer :
    Function1<Observable<SecondTutorialTargetEnded>, Observable<TraderCombosViewChange>> {

    override fun invoke(
        events: Observable<SecondTutorialTargetEnded>
    ): Observable<TraderCombosViewChange> {

        // The mapping keeps no state, so a single object serves every subscription.
        return events
            .map(SecondTutorialEndedToUpdate)
    }
}
