/*
 * For each first-launch event, pairs the user's base currency symbol with the interactor's
 * initial-funds result and turns them into one view change. A success becomes a load change
 * carrying the funds, the maximum funds and the currency. An error becomes a generic error
 * message. Any other result becomes a loading change.
 */
package com.privitec.app.feature.followTrader.presentation

import com.fiboda.app.R
import com.privitec.domain.LceResult
import com.privitec.domain.followTrader.FollowTraderInteractor
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

internal class InitialFundsFlow(private val viewModel: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        return events
            .flatMap {
                // combineLatest waits until both sources have emitted once, then emits again
                // whenever either source does, so a later currency or funds emission rebuilds the
                // change with the newest value from the other source.
                Observable.combineLatest<String, LceResult<FollowTraderInteractor.InitialFundsResult>,
                        FollowTraderViewChange>(
                    viewModel.userRepository.user().toObservable().map { it.baseCurrencySymbol },
                    viewModel.followTraderInteractor.getInitialFunds().toObservable(),
                    BiFunction { baseCurrency, lceResult ->
                        when (lceResult) {
                            is LceResult.Success -> FollowTraderViewChange.LoadInitialFunds(
                                lceResult.data.funds,
                                lceResult.data.maxFunds,
                                baseCurrency
                            )
                            is LceResult.Error -> FollowTraderViewChange.Error(
                                viewModel.stringProvider.getString(R.string.OoopsAnErrorOccurredPleaseTryAgainIn)
                            )
                            else -> FollowTraderViewChange.GenericLoading
                        }
                    }
                )
            }
    }
}
