/*
 * Maps any edited risk appetite result to the single DoNothing view change, discarding the value
 * it receives.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.model.RiskAppetiteExtended

import io.reactivex.functions.Function

object DoNothingMapper : Function<RiskAppetiteExtended, FollowComboViewChange.DoNothing> {
    override fun apply(it: RiskAppetiteExtended): FollowComboViewChange.DoNothing =
        FollowComboViewChange.DoNothing
}
