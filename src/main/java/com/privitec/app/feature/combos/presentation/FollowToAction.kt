/*
 * Maps every Follow event to a follow action whose flag is false, whatever the event contains.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.Follow
import com.privitec.domain.combos.TraderCombosFollowAction

import io.reactivex.functions.Function

internal object FollowToAction : Function<Follow, TraderCombosFollowAction> {

    /**
     * All regular follows produce equal actions.
     */
    override fun apply(it: Follow): TraderCombosFollowAction {
        // regular, non-imperative follow
        return TraderCombosFollowAction(false)
    }
}
