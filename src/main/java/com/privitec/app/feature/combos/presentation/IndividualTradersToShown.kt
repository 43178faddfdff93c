/*
 * Maps an IndividualTradersShown view event to the view change of the same name, ignoring the
 * event's contents.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.IndividualTradersShown

import io.reactivex.functions.Function

internal object IndividualTradersToShown :
    Function<IndividualTradersShown, TraderCombosViewChange.IndividualTradersShown> {

    /**
     * Every event yields the same change object.
     */
    override fun apply(it: IndividualTradersShown) = TraderCombosViewChange.IndividualTradersShown
}
