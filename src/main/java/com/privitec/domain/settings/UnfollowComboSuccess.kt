/*
 * Maps any following entities to the stateless LseResult.Success and ignores the value. Only the
 * emission itself signals success.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult
import com.privitec.model.FollowingEntities

import io.reactivex.functions.Function

internal object UnfollowComboSuccess : Function<FollowingEntities, LseResult.Success> {

  override fun apply(it: FollowingEntities): LseResult.Success {
    return LseResult.Success
  }
}
