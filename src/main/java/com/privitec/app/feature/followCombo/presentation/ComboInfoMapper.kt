/*
 * On each first-launch event, loads the combo through the interactor and converts every LceResult
 * it emits into a view change via ComboInfoResultToChangeMapper.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class ComboInfoMapper(
  private val transformer: ComboInfoTransformer
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange>> {

  override fun apply(trigger: FollowComboViewEvent.FirstLaunch)
    : Observable<FollowComboViewChange> {
    return transformer.viewModel.followComboInteractor.getCombo().toObservable()
      .map(ComboInfoResultToChangeMapper)
  }
}
