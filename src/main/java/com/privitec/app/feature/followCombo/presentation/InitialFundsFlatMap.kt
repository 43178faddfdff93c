/*
 * For each first-launch event, requests the initial funds from the interactor held by the
 * transform's viewModel and maps every emitted LceResult to a view change with
 * InitialFundsChangeMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class InitialFundsFlatMap(
    private val transform: InitialFundsTransform
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

    override fun apply(it: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange> {
        return transform.viewModel.followComboInteractor
            .getInitialFunds()
            .toObservable()
            .map(InitialFundsChangeMapper)
    }
}
