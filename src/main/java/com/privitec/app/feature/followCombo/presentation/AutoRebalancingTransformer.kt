/*
 * Wires first-launch events to AutoRebalancingMapper with flatMap, so each trigger reads the user
 * again and all resulting changes merge.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class AutoRebalancingTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.FirstLaunch>) -> Observable<FollowComboViewChange> {

  override fun invoke(triggers: Observable<FollowComboViewEvent.FirstLaunch>): Observable<FollowComboViewChange> {
    return triggers.flatMap(AutoRebalancingMapper(this))
  }
}
