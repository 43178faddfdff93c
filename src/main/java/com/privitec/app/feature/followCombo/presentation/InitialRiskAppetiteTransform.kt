/*
 * Turns a stream of first-launch events into view changes by flat-mapping each event through an
 * InitialRiskAppetiteFlatMap bound to this transform.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class InitialRiskAppetiteTransform(
    val viewModel: FollowComboViewModel
) : (Observable<FollowComboViewEvent.FirstLaunch>) -> Observable<FollowComboViewChange> {

    override fun invoke(events: Observable<FollowComboViewEvent.FirstLaunch>): Observable<FollowComboViewChange> {
        return events.flatMap(InitialRiskAppetiteFlatMap(this))
    }
}
