package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable

internal class EditFundsTransformer(val viewModel: FollowComboViewModel)
  : (Observable<FollowComboViewEvent.EditFunds>) -> Observable<FollowComboViewChange> {

  override fun invoke(events: Observable<FollowComboViewEvent.EditFunds>): Observable<FollowComboViewChange> {
    // flatMap keeps earlier edits running, so their results may arrive after later edits.
    return events.flatMap(EditFundsMapper(this))
  }
}
