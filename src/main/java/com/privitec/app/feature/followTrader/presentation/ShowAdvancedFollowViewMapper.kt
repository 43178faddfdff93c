/*
 * Picks which advanced screen to open from portfolio membership: OpenAdvancedSettingsView when the
 * trader exists, OpenAdvancedFollowView when not.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.domain.followTrader.FollowTraderInteractor

import io.reactivex.functions.Function

internal object ShowAdvancedFollowViewMapper : Function<FollowTraderInteractor.InPortfolio, FollowTraderViewChange> {
    override fun apply(it: FollowTraderInteractor.InPortfolio): FollowTraderViewChange {
        // The when has no else branch, so adding an InPortfolio subtype stops this compiling until
        // the new case is mapped.
        return when(it) {
            is FollowTraderInteractor.InPortfolio.Exist -> FollowTraderViewChange.OpenAdvancedSettingsView
            is FollowTraderInteractor.InPortfolio.NotExist -> FollowTraderViewChange.OpenAdvancedFollowView
        }
    }
}
