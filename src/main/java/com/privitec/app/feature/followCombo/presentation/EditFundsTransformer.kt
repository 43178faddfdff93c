package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class EditFundsTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.EditFunds>) -> Observable<FollowComboViewChange> {

  override fun invoke(events: Observable<FollowComboViewEvent.EditFunds>): Observable<FollowComboViewChange> {
    // switchMap drops earlier edits once a newer one arrives, so only the latest edit's results are emitted.
    return events.switchMap(EditFundsMapper(this))
  }
}
