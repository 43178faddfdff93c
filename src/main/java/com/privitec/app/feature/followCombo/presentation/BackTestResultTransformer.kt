/*
 * Feeds first-launch events into BackTestResultMapper; flatMap keeps earlier simulation requests
 * running when a new trigger arrives and merges all their changes.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class BackTestResultTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.FirstLaunch>) -> Observable<FollowComboViewChange> {

  override fun invoke(triggers: Observable<FollowComboViewEvent.FirstLaunch>): Observable<FollowComboViewChange> {
    return triggers.flatMap(BackTestResultMapper(this))
  }
}
