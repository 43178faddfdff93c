/*
 * Turns a user's risk appetite move into a RiskAppetiteValueUpdated change carrying the moved
 * value, the same change built when the initial value loads.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.RiskAppetiteValueUpdated
import com.privitec.app.feature.followCombo.presentation.FollowComboViewEvent.RiskAppetiteMoved
import io.reactivex.functions.Function

internal object RiskAppetiteMovedMapper
    : Function<RiskAppetiteMoved, FollowComboViewChange.RiskAppetiteValueUpdated> {

    override fun apply(it: RiskAppetiteMoved): FollowComboViewChange.RiskAppetiteValueUpdated {
        return RiskAppetiteValueUpdated(it.value)
    }
}
