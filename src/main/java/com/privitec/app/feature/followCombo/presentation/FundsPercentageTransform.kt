/*
 * Turns a stream of first-launch events into view changes by flat-mapping each event through a
 * FundsPercentageFlatMap that reads this transform's viewModel.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class FundsPercentageTransform(
    val viewModel: FollowComboViewModel
) : (Observable<FollowComboViewEvent.FirstLaunch>) -> Observable<FollowComboViewChange> {

    override fun invoke(events: Observable<FollowComboViewEvent.FirstLaunch>): Observable<FollowComboViewChange> {
        return events.flatMap(FundsPercentageFlatMap(this))
    }
}
