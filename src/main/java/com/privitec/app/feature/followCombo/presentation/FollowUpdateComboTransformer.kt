/*
 * Sends each follow/update event through the request mapper, then maps results to view changes;
 * flatMap lets overlapping presses run side by side.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class FollowUpdateComboTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.FollowUpdateCombo>) -> Observable<FollowComboViewChange> {

  override fun invoke(events: Observable<FollowComboViewEvent.FollowUpdateCombo>): Observable<FollowComboViewChange> {

    return events
      .flatMap(FollowUpdateComboRequestMapper(transformer = this))
      .map(FollowUpdateComboResultMapper(transformer = this))
  }
}
