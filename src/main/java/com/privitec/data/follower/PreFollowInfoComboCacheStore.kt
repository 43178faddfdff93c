/*
 * Caches each combo it receives in the repository's preFollowMapCombo under key. The combo is
 * wrapped in a new BehaviorSubject, which replays it to later subscribers.
 */
package com.privitec.data.follower

import com.privitec.model.ComboId
import com.privitec.model.PreFollowInfoCombo
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

internal class PreFollowInfoComboCacheStore(
    private val key: ComboId,
    private val repository: FollowerApiRepository,
    private val comboId: ComboId
) : Consumer<PreFollowInfoCombo> {
    override fun accept(combo: PreFollowInfoCombo) {
        // This replaces any subject already stored under key, so subscribers of the old subject
        // get nothing new.
        repository.preFollowMapCombo[key] = BehaviorSubject.createDefault(combo)
    }

}
