/*
 * Accepts only updates whose source is FIN_DATA_CHANGE and that carry a non-null finInfo. All
 * other updates are dropped.
 */
package com.privitec.data.follower

import com.privitec.net.model.FollowerUpdatedStats
import io.reactivex.functions.Predicate

internal object FinInfoUpdatePredicate : Predicate<FollowerUpdatedStats> {
    override fun test(it: FollowerUpdatedStats): Boolean {
        return it.updateSource == "FIN_DATA_CHANGE" && it.finInfo != null
    }
}
