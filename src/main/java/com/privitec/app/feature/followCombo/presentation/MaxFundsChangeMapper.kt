/*
 * Maps each maximum-funds load result onto a view change, attaching the currency symbol only on
 * success.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.DoNothing
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.GenericLoadingMaxFunds
import com.privitec.app.feature.followCombo.presentation.FollowComboViewChange.UpdateMaxFunds
import com.privitec.domain.LceResult
import io.reactivex.functions.Function

internal class MaxFundsChangeMapper(
    private val baseCurrencySymbol: String
) : Function<LceResult<Double>, FollowComboViewChange> {

    /**
     * Success pairs the Double with the symbol in UpdateMaxFunds, Loading gives the shared loading
     * change, and any Error becomes DoNothing.
     */
    override fun apply(it: LceResult<Double>): FollowComboViewChange {
        return when (it) {
            is LceResult.Success -> UpdateMaxFunds(it.data, baseCurrencySymbol)

            LceResult.Loading -> GenericLoadingMaxFunds

            is LceResult.Error -> DoNothing
        }
    }
}
