/*
 * Copies the riskAppetite value from a RiskAppetiteMoved event into a RiskAppetiteValueUpdated
 * change without checking or rescaling it.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.app.feature.combos.presentation.TraderCombosViewChange.RiskAppetiteValueUpdated
import com.privitec.app.feature.combos.presentation.TraderCombosViewEvent.RiskAppetiteMoved

import io.reactivex.functions.Function

internal object RiskAppetiteMovedToValue :
    Function<RiskAppetiteMoved, RiskAppetiteValueUpdated> {

    /**
     * Each move creates a new change object.
     */
    override fun apply(it: RiskAppetiteMoved) = RiskAppetiteValueUpdated(it.riskAppetite)
}
