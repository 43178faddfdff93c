/*
 * Maps each load result for the starting risk appetite onto the matching view change.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.DoNothing
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.GenericLoadingInitialRiskAppetite
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.RiskAppetiteValueUpdated
import com.privitec.domain.LceResult
import com.privitec.model.RiskAppetiteExtended
import io.reactivex.functions.Function

internal object InitialRiskAppetiteChangeMapper
    : Function<LceResult<out RiskAppetiteExtended>, FollowComboViewChange> {

    // The out projection also accepts results typed with a subtype of RiskAppetiteExtended.
    // Success emits RiskAppetiteValueUpdated, the same change RiskAppetiteMovedMapper builds for
    // slider moves, so a loaded value and a moved value reach the view alike.
    override fun apply(it: LceResult<out RiskAppetiteExtended>): FollowComboViewChange {
        return when (it) {
            is LceResult.Success -> RiskAppetiteValueUpdated(it.data)

            LceResult.Loading -> GenericLoadingInitialRiskAppetite

            is LceResult.Error -> DoNothing
        }
    }
}
