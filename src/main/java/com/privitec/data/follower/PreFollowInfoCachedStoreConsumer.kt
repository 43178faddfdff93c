/*
 * Rx consumer that stores each PreFollowInfo in the repository's preFollowMap under key as a new
 * BehaviorSubject seeded with it; holders of the previous subject don't see the new value.
 */
package com.privitec.data.follower

import com.privitec.model.PreFollowInfo
import com.privitec.model.TraderId
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

class PreFollowInfoCachedStoreConsumer(
    private val key: TraderId,
    private val repository: FollowerApiRepository,
    private val traderId: TraderId
) : Consumer<PreFollowInfo> {
    override fun accept(preFollowInfo: PreFollowInfo) {
        repository.preFollowMap[key] = BehaviorSubject.createDefault(preFollowInfo)
    }
}
