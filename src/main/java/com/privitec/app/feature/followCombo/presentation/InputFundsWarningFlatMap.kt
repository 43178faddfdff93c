package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class InputFundsWarningFlatMap(
    private val transform: InputFundsWarningTransform
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

    override fun apply(it: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange> {
        // The user is read first because the warning needs the base currency. If user() emits
        // nothing, inputFundsWarning is never read.
        return transform.viewModel.userRepository.user()
            .toObservable()
            .map(InputFundsBaseCurrencySymbolMapper)
            .flatMap { baseCurrency ->
                transform.viewModel.followComboInteractor
                    .inputFundsWarning
                    .toObservable()
                    .map(InputFundsWarningChangeMapper(baseCurrency))
            }
    }
}
