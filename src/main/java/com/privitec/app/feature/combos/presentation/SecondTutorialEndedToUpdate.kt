/*
 * Maps the event for the end of the second tutorial target to an UpdateCombosListForTutorial
 * change, ignoring the event's contents.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewChange.UpdateCombosListForTutorial
import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.SecondTutorialTargetEnded

import io.reactivex.functions.Function

internal object SecondTutorialEndedToUpdate :
    Function<SecondTutorialTargetEnded, UpdateCombosListForTutorial> {

    /**
     * Every event yields the same change object.
     */
    override fun apply(it: SecondTutorialTargetEnded) = UpdateCombosListForTutorial
}
