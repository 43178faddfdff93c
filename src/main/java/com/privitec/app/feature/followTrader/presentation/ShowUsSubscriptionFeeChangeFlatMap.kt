/*
 * Reads the pre-follow settings once a loaded result arrives and emits a ShowUsSubscription change
 * carrying the monthly fee and the currency symbol. The fee is only set when the settings loaded
 * successfully and the trader is not followed.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.settings.SettingsInteractor
import com.privitec.model.PreFollowSettings

import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * baseCurrency is the symbol taken from the user earlier in the chain and is passed unchanged into
 * every emitted change.
 */
internal class ShowUsSubscriptionFeeChangeFlatMap(
    val owner: ShowUsSubscriptionFeeExistsFlatMap,
    private val baseCurrency: String
) : Function<Boolean, Observable<FollowTraderViewChange.ShowUsSubscription>> {
    override fun apply(isNotFollowing: Boolean): Observable<FollowTraderViewChange.ShowUsSubscription> {
        // Four owner hops lead from ExistsFlatMap, FirstLaunchFlatMap and the transformer up to
        // the view model that holds the interactor.
        return owner.owner.owner.owner
            .followTraderInteractor.prefollow.toObservable()
            .filter(ShowUsSubscriptionFeeLoadedPredicate)
            .map {
                // The fee is only shown for loaded settings when the trader is not followed yet
                if (it is SettingsInteractor.PreFollowResult.Success && isNotFollowing) {
                    // The cast requires the first element of the success pair to be
                    // PreFollowSettings; any other type throws and ends the stream with an error.
                    val fee = (it.pair.first as PreFollowSettings).usMonthlyFeeInUsd
                    FollowTraderViewChange.ShowUsSubscription(fee, baseCurrency)
                } else {
                    // Failed results and already-followed traders still emit a change, but with a
                    // null fee next to the currency.
                    FollowTraderViewChange.ShowUsSubscription(null, baseCurrency)
                }
            }
    }
}
