/*
 * Maps a show-spotlight-tutorial event to the view change of the same name without reading the
 * event's contents.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.functions.Function

internal object ShowSpotlightTutorialMapper :
    Function<TraderCombosViewEvent.ShowSpotlightTutorial, TraderCombosViewChange.ShowSpotlightTutorial> {

    override fun apply(it: TraderCombosViewEvent.ShowSpotlightTutorial): TraderCombosViewChange.ShowSpotlightTutorial {
        return TraderCombosViewChange.ShowSpotlightTutorial
    }
}
