/*
 * Converts a stream of RiskAppetiteMoved events into view changes by passing each one through
 * MoveRiskAppetiteMapper, one output per input.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

object MoveRiskAppetiteTransform : (Observable<FollowComboViewEvent.RiskAppetiteMoved>) -> Observable<FollowComboViewChange> {
    override fun invoke(events: Observable<FollowComboViewEvent.RiskAppetiteMoved>): Observable<FollowComboViewChange> =
        events.map(MoveRiskAppetiteMapper)
}
