/*
 * On the first launch event, loads the current user, reduces it to the currency symbol and starts
 * the portfolio check with that symbol.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ShowUsSubscriptionFeeFirstLaunchFlatMap(
    val owner: ShowUsSubscriptionFeeTransformer
) : Function<FollowTraderViewEvent.FirstLaunch, Observable<FollowTraderViewChange.ShowUsSubscription>> {
    override fun apply(it: FollowTraderViewEvent.FirstLaunch): Observable<FollowTraderViewChange.ShowUsSubscription> {
        // Unlike the advanced view lookup, this chain applies no take(1), so each further user
        // value starts another portfolio and fee lookup.
        return owner.owner.userRepository.user().toObservable()
            .map(ShowUsSubscriptionFeeCurrencySymbolMapper)
            .flatMap(ShowUsSubscriptionFeeExistsFlatMap(this))
    }
}
