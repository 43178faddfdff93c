/*
 * Answers each tutorial-shown event with a new HideTutorial view change and does not read the
 * event's contents.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.functions.Function

internal object TutorialShownMapper : Function<TraderCombosViewEvent.TutorialShown, TraderCombosViewChange.HideTutorial> {

    override fun apply(it: TraderCombosViewEvent.TutorialShown): TraderCombosViewChange.HideTutorial {
        return TraderCombosViewChange.HideTutorial()
    }
}
