/*
 * Returns a copy of the following entities without any combo whose id equals comboId, keeping
 * every other field.
 */
package com.privitec.domain.settings

import com.privitec.model.ComboId
import com.privitec.model.FollowingEntities

import io.reactivex.functions.Function

internal class UnfollowComboFilter(private val comboId: ComboId) : Function<FollowingEntities, FollowingEntities> {

  override fun apply(it: FollowingEntities): FollowingEntities {
    // Every matching combo is dropped, so duplicates of one id all go. If nothing matches, the
    // list content is unchanged.
    return it.copy(combos = it.combos.filter { it.id != comboId })
  }
}
