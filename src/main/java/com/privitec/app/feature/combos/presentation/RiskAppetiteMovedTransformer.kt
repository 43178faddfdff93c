/*
 * Turns each risk appetite slider event into a RiskAppetiteValueUpdated change carrying the same
 * value, one change per event.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.RiskAppetiteMoved

import io.reactivex.Observable

object RiskAppetiteMovedTransformer :
    Function1<Observable<RiskAppetiteMoved>, Observable<TraderCombosViewChange>> {

    override fun invoke(events: Observable<RiskAppetiteMoved>): Observable<TraderCombosViewChange> {
        // No filtering is done, so every move reaches the view.
        return events
            .map(RiskAppetiteMovedToValue)
    }
}
