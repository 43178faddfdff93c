/*
 * Converts a FollowFinInfoResponse into a FollowFinInfo by calling toFollowFinInfo on it, for an
 * RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.FollowFinInfo
import com.privitec.net.model.FollowFinInfoResponse
import io.reactivex.functions.Function

internal object FollowFinInfoMapper : Function<FollowFinInfoResponse, FollowFinInfo> {
    override fun apply(it: FollowFinInfoResponse): FollowFinInfo {
        return it.toFollowFinInfo()
    }
}
