/*
 * Wraps each funds value the interactor returns after an edit, which EditFundsMapper emits after
 * its immediate parsed value.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

internal object UpdateInputFundsMapper : Function<Double, FollowComboViewChange.UpdateInputFunds> {
  override fun apply(inputFunds: Double): FollowComboViewChange.UpdateInputFunds {
    return FollowComboViewChange.UpdateInputFunds(inputFunds)
  }
}
