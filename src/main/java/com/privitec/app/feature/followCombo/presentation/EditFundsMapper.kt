/*
 * Parses the typed funds text, shows the parsed amount at once, then shows the funds the
 * interactor returns.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.Observable
import io.reactivex.functions.Function

internal class EditFundsMapper(
  private val transformer: EditFundsTransformer
) : Function<FollowComboViewEvent.EditFunds, Observable<FollowComboViewChange.UpdateInputFunds>> {

  override fun apply(event: FollowComboViewEvent.EditFunds): Observable<FollowComboViewChange.UpdateInputFunds> {
    /* Cut the text at a second decimal point, if there is one. */
    val position = event.value.indexOf(".", event.value.indexOf(".") + 1)
    // "12.5.3" is cut at index 4 to "12.5"; with fewer than two dots, position is -1.
    val value = if (position < 0) event.value else event.value.substring(0, position)
    val convertedValue = value.toDoubleOrNull()
    // Unparsable text sends 0.0 to the interactor, yet startWith first gives the view null.
    return transformer.viewModel.followComboInteractor.editFunds(convertedValue ?: 0.0)
      .toObservable()
      .map(UpdateInputFundsMapper)
      .startWith(FollowComboViewChange.UpdateInputFunds(convertedValue))
  }
}
