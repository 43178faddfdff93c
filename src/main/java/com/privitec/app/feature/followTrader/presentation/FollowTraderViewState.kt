/*
 * Immutable screen state for following a trader: loading flags, preformatted and styled texts,
 * integer gauge and progress values, selected and available time periods, and flags for buttons,
 * warnings and simulation errors, exposed as a ViewState.
 */
package com.privitec.app.feature.followTrader.presentation

import android.text.Spannable
import android.text.Spanned
import com.privitec.app.feature.base.ViewState
import com.privitec.model.TimePeriod

/**
 * As a data class it has value equality and copy, so a new state can change one field and keep the
 * rest; only fundsWarning and showUsSubscriptionWarning may be null.
 */
data class FollowTraderViewState(
    val simulationLoading: Boolean,
    val genericLoading: Boolean,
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
    val selectedTimePeriod: TimePeriod,
    val selectedTimePeriodText: String,
    val availableTimePeriods: List<TimePeriod>,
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
