/*
 * Picks the interactor call for a button press: followCombo when isViewFollow is set, otherwise
 * updateCombo.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.domain.LseResult
import io.reactivex.Observable
import io.reactivex.functions.Function

internal class FollowUpdateComboRequestMapper(
  private val transformer: FollowUpdateComboTransformer
) : Function<FollowComboViewEvent.FollowUpdateCombo, Observable<LseResult>> {

  override fun apply(event: FollowComboViewEvent.FollowUpdateCombo): Observable<LseResult> {
    // The flag is read on each event, so changing isViewFollow between presses switches the
    // request.
    return if (transformer.viewModel.isViewFollow) {
      transformer.viewModel.followComboInteractor.followCombo().toObservable()
    } else {
      transformer.viewModel.followComboInteractor.updateCombo().toObservable()
    }
  }
}
