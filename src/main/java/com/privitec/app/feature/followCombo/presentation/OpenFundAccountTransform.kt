/*
 * Turns the stream of fund button presses into OpenFundAccount view changes, emitting one change
 * per press through OpenFundAccountMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

object OpenFundAccountTransform : (Observable<FollowComboViewEvent.FundButtonPressed>) -> Observable<FollowComboViewChange> {
    override fun invoke(events: Observable<FollowComboViewEvent.FundButtonPressed>): Observable<FollowComboViewChange> =
        events.map(OpenFundAccountMapper)
}
