/*
 * On each first-launch event, fetches simulation results from the interactor and turns every
 * emitted result into a view change through SimulationResultToChangeMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class BackTestResultMapper(
  private val transformer: BackTestResultTransformer
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

  override fun apply(trigger: FollowComboViewEvent.FirstLaunch)
    : Observable<FollowComboViewChange> {
    return transformer.viewModel.followComboInteractor.getSimulationResults()
      .toObservable()
      .map(SimulationResultToChangeMapper)
  }
}
