/*
 * Passes every update whose source is not FIN_DATA_CHANGE, including a null source. This is the
 * opposite of FinInfoUpdatePredicate's source check.
 */
package com.privitec.data.follower

import com.privitec.net.model.FollowerUpdatedStats
import io.reactivex.functions.Predicate

internal object FollowingEntitiesPredicate : Predicate<FollowerUpdatedStats> {
    override fun test(it: FollowerUpdatedStats): Boolean {
        return !(it.updateSource == "FIN_DATA_CHANGE")
    }
}
