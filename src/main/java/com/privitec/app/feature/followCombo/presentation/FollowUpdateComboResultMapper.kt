/*
 * Converts the follow or update request's LseResult into a view change, taking error text from the
 * view model's string provider.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.domain.LseResult
import io.reactivex.functions.Function

internal class FollowUpdateComboResultMapper(
  private val transformer: FollowUpdateComboTransformer
) : Function<LseResult, FollowComboViewChange> {

  override fun apply(result: LseResult): FollowComboViewChange {
    return when (result) {
      LseResult.Loading -> {
        FollowComboViewChange.GenericLoading
      }
      is LseResult.Error -> {
        FollowComboViewChange.Error(
          message = transformer.viewModel.stringProvider.getFollowErrorString(throwable = result.throwable)
        )
      }
      LseResult.Success -> {
        // isViewFollow is read again when the result arrives, so the success change follows the
        // flag's current value, not its value when the request was sent.
        if (transformer.viewModel.isViewFollow) {
          FollowComboViewChange.ComboFollowedSuccess
        } else {
          FollowComboViewChange.ComboUpdatedSuccess
        }
      }
    }
  }
}
