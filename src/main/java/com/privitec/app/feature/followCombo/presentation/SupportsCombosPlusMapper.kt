/*
 * Reduces a user to the supportCombosPlus flag, which AutoRebalancingMapper turns into the
 * auto-rebalancing change.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.model.User
import io.reactivex.functions.Function

internal object SupportsCombosPlusMapper : Function<User, Boolean> {
  override fun apply(user: User): Boolean {
    return user.supportCombosPlus
  }
}
