/*
 * Pushes each risk appetite change to the interactor and turns every edit result into DoNothing,
 * so an edit causes only its side effect and no screen update.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

class UpdateRiskAppetiteTransform(val model: FollowComboViewModel) :
    (Observable<FollowComboViewEvent.RiskAppetiteChanged>) -> Observable<FollowComboViewChange> {

    override fun invoke(event: Observable<FollowComboViewEvent.RiskAppetiteChanged>): Observable<FollowComboViewChange> {
        // flatMap lets the edits for several events run at the same time, so their results may
        // arrive in a different order.
        return event
            .flatMap(RiskAppetiteEditMapper(this))
            .map(DoNothingMapper)
    }
}
