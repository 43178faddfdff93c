/*
 * Stateless mapping that forwards each moved risk appetite value, unchanged, as one update change
 * per event.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

object MoveRiskAppetiteFlow : (Observable<FollowTraderViewEvent.RiskAppetiteMoved>)
-> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.RiskAppetiteMoved>): Observable<FollowTraderViewChange> {
        return events.map {
            FollowTraderViewChange.RiskAppetiteValueUpdated(it.riskAppetite)
        }
    }
}
