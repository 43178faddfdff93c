/*
 * Turns each fund button click into an OpenFundAccountView change, one change per click, without
 * calling any other service.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.FundButtonClicked

import io.reactivex.Observable

internal object FundAccountEventTransformer :
    (Observable<FundButtonClicked>) -> Observable<TraderCombosViewChange> {

    override fun invoke(
        events: Observable<FundButtonClicked>
    ): Observable<TraderCombosViewChange> {

        // The mapping keeps no state, so a single object serves every subscription.
        return events.map(FundButtonToOpenView)
    }
}
