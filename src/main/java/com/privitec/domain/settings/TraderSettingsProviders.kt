/*
 * Extracts the providers list from following entities and drops the combos and all other fields.
 * The list is returned as is, not copied here.
 */
package com.privitec.domain.settings

import com.privitec.model.FollowingEntities
import com.privitec.model.FollowingTrader

import io.reactivex.functions.Function

internal object TraderSettingsProviders : Function<FollowingEntities, List<FollowingTrader>> {

  override fun apply(it: FollowingEntities): List<FollowingTrader> {
    return it.providers
  }
}
