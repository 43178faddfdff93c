/*
 * Rx BiFunction that takes a FollowingEntities value and a Unit, ignores the Unit and returns the
 * entities unchanged.
 */
package com.privitec.data.follower

import com.privitec.model.FollowingEntities
import io.reactivex.functions.BiFunction
import kotlin.Unit

object FollowingEntitiesCombiner : BiFunction<FollowingEntities, Unit, FollowingEntities> {
    override fun apply(t1: FollowingEntities, t2: Unit): FollowingEntities {
        return t1
    }
}
