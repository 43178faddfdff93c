/*
 * Returns the update's finInfo and throws if it is null. FinInfoUpdatePredicate rejects updates
 * whose finInfo is null.
 */
package com.privitec.data.follower

import com.privitec.net.model.FinInfoResponse
import com.privitec.net.model.FollowerUpdatedStats
import io.reactivex.functions.Function

internal object FinInfoResponseSelector : Function<FollowerUpdatedStats, FinInfoResponse> {
    override fun apply(it: FollowerUpdatedStats): FinInfoResponse {
        return it.finInfo!!
    }
}
