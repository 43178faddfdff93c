/*
 * Sends each RetrySimulation event through RetrySimulationLoader, built with this transformer, and
 * collapses every Boolean result into DoNothing, so a retry leaves the view state unchanged.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class RetrySimulationTransformer(
    val owner: FollowTraderViewModel
) : (Observable<FollowTraderViewEvent.RetrySimulation>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.RetrySimulation>): Observable<FollowTraderViewChange> {
        // flatMap merges the inner streams of overlapping retries instead of cancelling earlier
        // ones, so each retry's results still arrive.
        return events.flatMap(RetrySimulationLoader(this))
            .map(RetrySimulationResultMapper)
    }
}
