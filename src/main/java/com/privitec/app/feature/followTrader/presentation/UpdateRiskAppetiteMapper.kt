/*
 * Drops the saved risk appetite value and always emits DoNothing, so the save does not alter view
 * state.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.model.RiskAppetiteExtended

import io.reactivex.functions.Function

internal object UpdateRiskAppetiteMapper : Function<RiskAppetiteExtended, FollowTraderViewChange.DoNothing> {
    override fun apply(it: RiskAppetiteExtended): FollowTraderViewChange.DoNothing {
        return FollowTraderViewChange.DoNothing
    }
}
