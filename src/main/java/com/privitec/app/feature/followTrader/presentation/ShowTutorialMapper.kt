/*
 * Turns every ShowTutorial event into the single ShowTutorial view change; the event carries no
 * data that is read.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.functions.Function

internal object ShowTutorialMapper : Function<FollowTraderViewEvent.ShowTutorial, FollowTraderViewChange.ShowTutorial> {
    override fun apply(it: FollowTraderViewEvent.ShowTutorial): FollowTraderViewChange.ShowTutorial {
        return FollowTraderViewChange.ShowTutorial
    }
}
