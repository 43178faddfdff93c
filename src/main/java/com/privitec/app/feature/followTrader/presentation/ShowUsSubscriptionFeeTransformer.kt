/*
 * Drives the fee display from FirstLaunch events by chaining user, portfolio and pre-follow
 * lookups that end in a ShowUsSubscription change.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable

internal class ShowUsSubscriptionFeeTransformer(val owner: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        // All further work happens in ShowUsSubscriptionFeeFirstLaunchFlatMap and the steps it
        // creates; no result is mapped here.
        return events.flatMap(ShowUsSubscriptionFeeFirstLaunchFlatMap(this))
    }
}
