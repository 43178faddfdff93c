/*
 * Describes one immutable snapshot of the trader combos screen as a ViewState, with equity, risk
 * and gauge values already formatted as strings, four separate nullable error messages, and a
 * FollowResult for the outcome of a follow action.
 */
package com.privitec.app.feature.combos.presentation

import android.view.View

import com.privitec.app.feature.base.ViewState

/**
 * Because comboItemTutorial is an Android View, generated equals compares it by reference and copy
 * shares the same View instance.
 */
data class TraderCombosViewState(
    val loading: Boolean,
    val minEquity: String,
    val maxEquity: String,
    val equity: String,
    val baseCurrencySymbol: String,
    val allowDecimals: Boolean,
    val riskValue: String,
    val gaugeValue: Int,
    val gaugePercentage: String,
    val combosList: List<TraderCombosItemViewState>,
    val error: String?,
    val errorInsufficientFunds: String?,
    val errorInsufficientCapitalFundAccount: String?,
    val errorInsufficientCapital: String?,
    val showFollowButton: Boolean,
    val showIndividualTraders: Boolean,
    val followResult: FollowResult?,
    val tutorialMode: Boolean,
    val showStartOfTutorial: Boolean,
    val comboItemTutorial: View?,
    val showSpotlightTutorial: Boolean,
    val showInfoAndRiskDisclaimerForComboPlus: Boolean
) : ViewState {
    /**
     * Sealed, so a when over it must handle Success, Generic and AlreadyFollowing, and both errors
     * carry a message.
     */
    sealed class FollowResult {
        object Success : FollowResult()
        sealed class Error : FollowResult() {
            class Generic(val message: String) : Error()
            class AlreadyFollowing(val message: String) : Error()
        }
    }
}
