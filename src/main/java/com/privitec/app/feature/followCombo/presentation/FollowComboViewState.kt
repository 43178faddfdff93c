/*
 * Holds one immutable snapshot of what the follow-combo screen shows, and it plugs into the shared
 * ViewState type. It carries the combo name and trader ids, several separate loading flags, and
 * styled Spanned and Spannable text for return and simulation figures. It also holds plain strings
 * and integer gauge and progress values, two nullable text fields, and boolean flags for buttons,
 * errors and title wording.
 */
package com.privitec.app.feature.followCombo.presentation

import android.text.Spannable
import android.text.Spanned
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TraderId

/**
 * As a data class, equality compares every property in turn, and copy(...) builds a new state that
 * changes only the named properties and keeps all the others.
 */
data class FollowComboViewState(
    val comboName: String,
    val comboTraderIds: List<TraderId>,
    val autoRebalancingIsOn: Boolean,
    val showComboPlusDisclaimer: Boolean,
    val simulationLoading: Boolean,
    val genericLoading: Boolean,
    val genericLoadingInitialFunds: Boolean,
    val genericLoadingInitialRiskAppetite: Boolean,
    val genericLoadingMaxFunds: Boolean,
    val roi: Spanned,
    val fundsToInvest: String,
    val fundsToInvestPercentage: String,
    val fundsToInvestGaugeValue: Int,
    val maxFundsToInvest: String,
    val simulationProfit: Spannable,
    val simulationRoi: Spannable,
    val simulationRiskLevel: Spannable,
    val riskAppetite: String,
    val riskAppetiteProgressBar: Int,
    val allowDecimals: Boolean,
    val baseCurrencySymbol: String,
    val fundsWarning: String?,
    val enableFollowButton: Boolean,
    val showUsSubscriptionWarning: String?,
    val showFundAccountButton: Boolean,
    val showGenericSimulationError: Boolean,
    val showZeroInputFundsSimulationError: Boolean,
    val showInsufficientFundsSimulationError: Boolean,
    val insufficientFundsSimulationErrorText: String,
    val statusText: String,
    val followButtonIsFollow: Boolean,
    val titleIsFollow: Boolean
) : ViewState
