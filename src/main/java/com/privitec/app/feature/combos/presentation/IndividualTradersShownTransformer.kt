/*
 * Turns each IndividualTradersShown view event into the matching IndividualTradersShown view
 * change, one change per event.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.IndividualTradersShown

import io.reactivex.Observable

object IndividualTradersShownTransformer :
    Function1<Observable<IndividualTradersShown>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<IndividualTradersShown>): Observable<TraderCombosViewChange> {
        // Nothing else is read or changed; the event itself is dropped.
        return events
            .map(IndividualTradersToShown)
    }
}
