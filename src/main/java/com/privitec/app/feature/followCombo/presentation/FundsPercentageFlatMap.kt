/*
 * For each first-launch event, asks the interactor reached through the transform's viewModel for
 * the funds percentage, converts that result to an Observable and maps it to a gauge update with
 * UpdateGaugeMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FundsPercentageFlatMap(
    private val transform: FundsPercentageTransform
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange.UpdateGauge>> {

    override fun apply(it: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange.UpdateGauge> {
        return transform.viewModel.followComboInteractor
            .getFundsPercentageValue()
            .toObservable()
            .map(UpdateGaugeMapper)
    }
}
