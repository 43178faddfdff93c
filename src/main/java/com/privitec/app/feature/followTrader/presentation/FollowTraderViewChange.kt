/*
 * Enumerates every change the follow-trader screen can receive, each subtype carrying only the
 * data needed to update one part of the view. Subtypes that also implement ViewEffect mark one-off
 * actions such as navigation, pickers, tutorials and success or error notices. The rest describe
 * state: loading, simulation results and their failure modes, funding warnings, and the current
 * risk, funds and time period inputs.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.Backtest
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod

sealed class FollowTraderViewChange : ViewState.Change {
    object SimulationLoading : FollowTraderViewChange()
    object GenericLoading : FollowTraderViewChange()
    /**
     * Carries a message that may be null, and is a ViewEffect, unlike SimulationError, which
     * carries no data and is not.
     */
    class Error(val message: String?) : FollowTraderViewChange(), ViewEffect
    object SimulationError : FollowTraderViewChange()
    /**
     * A simulation failure that carries the required minimums and the entered funds alongside the
     * time frames and ROI, so the view can show how far the input falls short.
     */
    class InsufficientFundsSimulationError(
        val timeFrames: List<TimePeriod>,
        val roi: Double,
        val minProRata: Double,
        val minimumAmount: Double,
        val currencySymbol: String,
        val inputFunds: Double
    ) : FollowTraderViewChange()

    class InsufficientDataSimulationError(
        val timeFrames: List<TimePeriod>,
        val roi: Double,
        val followModeValue: Double
    ) : FollowTraderViewChange()

    class InsufficientCapitalSimulationError(
        val timeFrames: List<TimePeriod>,
        val roi: Double
    ) : FollowTraderViewChange()

    class ShowSimulation(val backtest: Backtest) : FollowTraderViewChange()
    class ShowInputFundsSuggestedWarning(
        val minimumRequiredCapital: Double,
        val currencySymbol: String
    ) : FollowTraderViewChange()

    class ShowFundAccountWarning(
        val minimumRequiredCapital: Double,
        val currencySymbol: String
    ) : FollowTraderViewChange()

    /**
     * Carries the same fields as ShowFundAccountWarning but is a separate case, so the view can
     * treat it differently.
     */
    class ShowFundAccountWarningWithoutButtonDemo(
        val minimumRequiredCapital: Double,
        val currencySymbol: String
    ) : FollowTraderViewChange()

    object HideInputFundsWarning : FollowTraderViewChange()
    class RiskAppetiteValueUpdated(val riskAppetite: RiskAppetiteExtended) :
        FollowTraderViewChange()

    class LoadInitialFunds(
        val initialFunds: Double,
        val maxFunds: Double,
        val baseCurrencySymbol: String
    ) : FollowTraderViewChange()

    object OpenAdvancedFollowView : FollowTraderViewChange(), ViewEffect
    object OpenAdvancedSettingsView : FollowTraderViewChange(), ViewEffect
    object TraderFollowedSuccess : FollowTraderViewChange(), ViewEffect
    object TraderUpdatedSuccess : FollowTraderViewChange(), ViewEffect
    class UpdateSelectedTimePeriod(val timePeriod: TimePeriod) : FollowTraderViewChange()
    /**
     * Carries both the selectable periods and the current one, so the picker can open with the
     * current period marked.
     */
    class OpenTimePeriodPicker(
        val items: List<TimePeriod>,
        val selectedTimePeriod: TimePeriod
    ) : FollowTraderViewChange(),
        ViewEffect

    /**
     * funds may be null, so any receiver must handle an update that has no amount but still has
     * the currency symbol and maximum.
     */
    class UpdateFunds(val funds: Double?, val baseCurrencySymbol: String, val maxFunds: Double) :
        FollowTraderViewChange()

    /**
     * A case that asks for no change, for events that should leave the screen as it is.
     */
    object DoNothing : FollowTraderViewChange()
    object ShowTutorial : FollowTraderViewChange(), ViewEffect
    object OpenFundAccount : FollowTraderViewChange(), ViewEffect
    /**
     * The fee may be null, so the view must handle a subscription notice without an amount.
     */
    class ShowUsSubscription(
        val usSubscriptionFee: Double?,
        val baseCurrency: String
    ) : FollowTraderViewChange()

    class ZeroInputSimulationError(
        val timeFrames: List<TimePeriod>,
        val roi: Double
    ) : FollowTraderViewChange()

    object DrawFollowView : FollowTraderViewChange()
    object DrawSettingsView : FollowTraderViewChange()
}
