/*
 * On each first launch, fetches the initial risk appetite and turns the result into a view change.
 * A success updates the risk appetite value, and an error shows a generic error message.
 */
package com.privitec.app.feature.followTrader.presentation

import com.fiboda.app.R
import com.privitec.domain.LceResult
import io.reactivex.Observable

internal class RiskAppetiteFlow(private val viewModel: FollowTraderViewModel) :
    (Observable<FollowTraderViewEvent.FirstLaunch>) -> Observable<FollowTraderViewChange> {
    override fun invoke(events: Observable<FollowTraderViewEvent.FirstLaunch>): Observable<FollowTraderViewChange> {
        return events
            .flatMap {
                viewModel.followTraderInteractor.getInitialRiskAppetite().toObservable()
                    .filter { it !is LceResult.Loading }
                    .map {
                        when (it) {
                            is LceResult.Success -> FollowTraderViewChange.RiskAppetiteValueUpdated(it.data)
                            is LceResult.Error -> FollowTraderViewChange.Error(
                                viewModel.stringProvider.getString(
                                    R.string.OoopsAnErrorOccurredPleaseTryAgainIn
                                )
                            )
                            else -> FollowTraderViewChange.GenericLoading
                        }
                    }
            }
    }
}
