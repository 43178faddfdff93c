/*
 * Maps every FollowImperative event to a follow action whose flag is true, whatever the event
 * contains.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.FollowImperative
import com.privitec.domain.combos.TraderCombosFollowAction

import io.reactivex.functions.Function

internal object FollowImperativeToAction :
    Function<FollowImperative, TraderCombosFollowAction> {

    /**
     * The event is ignored, so all imperative events give equal actions.
     */
    override fun apply(it: FollowImperative): TraderCombosFollowAction {
        // imperative follow
        return TraderCombosFollowAction(true)
    }
}
