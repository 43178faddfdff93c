package com.privitec.data.follower

import com.privitec.net.model.FollowerUpdatedStats
import io.reactivex.functions.Function

// Drops the update's content; only the emission itself is passed on.
internal object FollowingEntitiesConsumer : Function<FollowerUpdatedStats, Unit> {
    /**
     * The input is never read, so no field of the update can fail here.
     */
    override fun apply(it: FollowerUpdatedStats) {
    }
}
