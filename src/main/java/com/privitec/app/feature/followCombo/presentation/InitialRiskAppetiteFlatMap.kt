/*
 * For each first-launch event, requests the initial risk appetite from the interactor behind the
 * transform's viewModel and maps every emitted result to a view change through
 * InitialRiskAppetiteChangeMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class InitialRiskAppetiteFlatMap(
    private val transform: InitialRiskAppetiteTransform
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

    override fun apply(it: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange> {
        return transform.viewModel.followComboInteractor
            .getInitialRiskAppetite()
            .toObservable()
            .map(InitialRiskAppetiteChangeMapper)
    }
}
