/*
 * Turns each RiskAppetiteMoved event into a RiskAppetiteValueUpdated view change that carries the
 * event's value unchanged.
 */
package com.privitec.app.feature.followCombo.presentation

import io.reactivex.functions.Function

object MoveRiskAppetiteMapper : Function<FollowComboViewEvent.RiskAppetiteMoved, FollowComboViewChange> {
    override fun apply(it: FollowComboViewEvent.RiskAppetiteMoved): FollowComboViewChange =
        FollowComboViewChange.RiskAppetiteValueUpdated(it.value)
}
