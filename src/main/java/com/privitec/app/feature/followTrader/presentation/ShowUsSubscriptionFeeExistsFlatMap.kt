/*
 * Checks whether the trader is in the portfolio, turns that into an is-not-following flag, and
 * hands the flag on to the fee lookup together with the currency symbol.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ShowUsSubscriptionFeeExistsFlatMap(
    val owner: ShowUsSubscriptionFeeFirstLaunchFlatMap
) : Function<String, Observable<FollowTraderViewChange.ShowUsSubscription>> {
    override fun apply(baseCurrency: String): Observable<FollowTraderViewChange.ShowUsSubscription> {
        // Passing this lets the next step walk owner links back up to the view model.
        return owner.owner.owner.followTraderInteractor
            .existsInPortfolio().toObservable()
            .map(ShowUsSubscriptionFeeIsNotFollowingMapper)
            .flatMap(ShowUsSubscriptionFeeChangeFlatMap(this, baseCurrency))
    }
}
