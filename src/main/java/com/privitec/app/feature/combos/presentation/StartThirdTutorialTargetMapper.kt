/*
 * Maps a third-tutorial-target event to the view change of the same name and passes the event's
 * comboView along, so the change refers to the same item view.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.functions.Function

internal object StartThirdTutorialTargetMapper :
    Function<TraderCombosViewEvent.StartThirdTutorialTargetWithItemView, TraderCombosViewChange.StartThirdTutorialTargetWithItemView> {

    override fun apply(it: TraderCombosViewEvent.StartThirdTutorialTargetWithItemView): TraderCombosViewChange.StartThirdTutorialTargetWithItemView {
        return TraderCombosViewChange.StartThirdTutorialTargetWithItemView(it.comboView)
    }
}
