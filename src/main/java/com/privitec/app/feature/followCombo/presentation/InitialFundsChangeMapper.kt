/*
 * Maps each initial-funds load result onto the view change for that LceResult state.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.DoNothing
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.GenericLoadingInitialFunds
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.UpdateInputFunds
import com.privitec.domain.LceResult
import io.reactivex.functions.Function

internal object InitialFundsChangeMapper
    : Function<LceResult<Double>, FollowComboViewChange> {

    // Success passes its Double into UpdateInputFunds, Loading gives the shared loading change,
    // and any Error becomes DoNothing. The when has no else branch, so a new LceResult subtype
    // will not compile here until handled.
    override fun apply(it: LceResult<Double>): FollowComboViewChange {
        return when (it) {
            is LceResult.Success -> UpdateInputFunds(it.data)

            LceResult.Loading -> GenericLoadingInitialFunds

            is LceResult.Error -> DoNothing
        }
    }
}
