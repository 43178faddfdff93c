/*
 * Wraps the combos-plus flag as the auto-rebalancing change, where true sets
 * supportsAutorebalancing.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

internal object UpdateAutoRebalancingMapper : Function<Boolean, FollowComboViewChange.UpdateAutoRebalancing> {
  override fun apply(enabled: Boolean): FollowComboViewChange.UpdateAutoRebalancing {
    return FollowComboViewChange.UpdateAutoRebalancing(supportsAutorebalancing = enabled)
  }
}
