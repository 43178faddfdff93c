/*
 * Saves each risk appetite change through the interactor and maps every result to DoNothing.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class UpdateRiskAppetiteTransformer(val owner: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.RiskAppetiteChanged>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.RiskAppetiteChanged>): Observable<FollowTraderViewChange> {
        // flatMap merges overlapping saves, so rapid changes each reach the interactor rather than
        // only the latest one.
        return events.flatMap(UpdateRiskAppetiteFlatMap(this))
            .map(UpdateRiskAppetiteMapper)
    }
}
