/*
 * Maps a combo load result to a view change: generic loading, an error, or the combo's name with
 * its trader list.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.domain.LceResult
import com.privitec.model.TopCombo
import io.reactivex.functions.Function

internal object ComboInfoResultToChangeMapper
  : Function<LceResult<TopCombo>, FollowComboViewChange> {
  // The error message is the result's toString, not text from the string provider.
  override fun apply(result: LceResult<TopCombo>) = when (result) {
    LceResult.Loading -> FollowComboViewChange.GenericLoading
    is LceResult.Error -> FollowComboViewChange.Error(result.toString())
    is LceResult.Success -> FollowComboViewChange.DrawComboInfo(
      comboName = result.data.comboName,
      traderIds = result.data.tradersList
    )
  }
}
