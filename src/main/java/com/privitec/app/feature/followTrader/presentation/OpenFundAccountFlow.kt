/*
 * Emits the same open-fund-account change for every fund button press, so repeated presses each
 * produce a change.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

object OpenFundAccountFlow : (Observable<FollowTraderViewEvent.FundButtonPressed>)
-> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FundButtonPressed>): Observable<FollowTraderViewChange> {
        return events.map { FollowTraderViewChange.OpenFundAccount }
    }
}
