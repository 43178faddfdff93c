/*
 * Translates a risk-appetite view event into a load action that carries the chosen risk appetite.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosLoadAction
import com.privitec.model.RiskAppetite

import io.reactivex.functions.Function

internal object RiskAppetiteChangedToLoadActionMapper :
    Function<TraderCombosViewEvent.RiskAppetiteChanged, TraderCombosLoadAction.RiskAppetiteChanged> {

    override fun apply(it: TraderCombosViewEvent.RiskAppetiteChanged): TraderCombosLoadAction.RiskAppetiteChanged {
        // CONSERVATIVE, MODERATE and AGGRESSIVE pass through unchanged. Every other value falls to
        // the else branch and becomes HIGHLY_AGGRESSIVE, including HIGHLY_AGGRESSIVE itself.
        return when (it.riskAppetite) {
            RiskAppetite.CONSERVATIVE -> TraderCombosLoadAction.RiskAppetiteChanged(
                RiskAppetite.CONSERVATIVE
            )
            RiskAppetite.MODERATE -> TraderCombosLoadAction.RiskAppetiteChanged(RiskAppetite.MODERATE)
            RiskAppetite.AGGRESSIVE -> TraderCombosLoadAction.RiskAppetiteChanged(RiskAppetite.AGGRESSIVE)
            else -> TraderCombosLoadAction.RiskAppetiteChanged(RiskAppetite.HIGHLY_AGGRESSIVE)
        }
    }
}
