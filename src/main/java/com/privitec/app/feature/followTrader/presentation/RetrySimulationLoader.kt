/*
 * Maps a retry-simulation event to the interactor's backtest reload, reached through the
 * transformer's owner, and ignores the event's own content.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class RetrySimulationLoader(private val flow: RetrySimulationTransformer) :
    Function<FollowTraderViewEvent.RetrySimulation, Observable<Boolean>> {
    override fun apply(retrySimulation: FollowTraderViewEvent.RetrySimulation): Observable<Boolean> =
        flow.owner.followTraderInteractor.reloadBackTest().toObservable()
}
