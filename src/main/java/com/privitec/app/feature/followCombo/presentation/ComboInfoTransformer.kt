/*
 * Routes first-launch events into ComboInfoMapper with flatMap, so each trigger starts its own
 * combo load and their changes merge.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class ComboInfoTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.FirstLaunch>) -> Observable<FollowComboViewChange> {

  override fun invoke(triggers: Observable<FollowComboViewEvent.FirstLaunch>)
    : Observable<FollowComboViewChange> {
    return triggers.flatMap(ComboInfoMapper(this))
  }
}
