/*
 * Turns each first-launch event into an auto-rebalancing change by reading the user through the
 * owning transformer's view model.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class AutoRebalancingMapper(
  private val transformer: AutoRebalancingTransformer
) : Function<FollowComboViewEvent.FirstLaunch, Observable<FollowComboViewChange.UpdateAutoRebalancing>> {

  override fun apply(trigger: FollowComboViewEvent.FirstLaunch): Observable<FollowComboViewChange.UpdateAutoRebalancing> {
    // The user's supportCombosPlus flag becomes supportsAutorebalancing, so a true flag enables
    // the option.
    return transformer.viewModel.userRepository.user()
      .toObservable()
      .map(SupportsCombosPlusMapper)
      .map(UpdateAutoRebalancingMapper)
  }
}
