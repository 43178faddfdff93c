/*
 * Reads the user first so the maximum funds can carry the base currency symbol, then requests the
 * maximum from the interactor for each symbol emitted. Because this is flatMap, each user emission
 * starts another request without cancelling earlier ones, and if the user stream emits nothing,
 * getMaxFunds is never called.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class MaxFundsFlatMap(
    private val transform: MaxFundsTransform
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

    override fun apply(it: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange> {
        return transform.viewModel.userRepository.user()
            .toObservable()
            .map(MaxFundsBaseCurrencySymbolMapper)
            .flatMap { baseCurrencySymbol ->
                transform.viewModel.followComboInteractor
                    .getMaxFunds()
                    .toObservable()
                    .map(MaxFundsChangeMapper(baseCurrencySymbol))
            }
    }
}
