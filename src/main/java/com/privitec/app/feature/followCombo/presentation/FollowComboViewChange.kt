/*
 * Lists every state change the follow-combo screen can receive. Each subclass is either a
 * data-free object or a class carrying the values needed for that change. The changes cover
 * loading phases, errors and the outcomes of a simulation, fund warnings, updates to inputs, the
 * gauge and maximum funds, and combo details. Because the class is sealed, a `when` over it can be
 * exhaustive within this module. Exactly five subtypes also implement ViewEffect: Error,
 * OpenFundAccount, ShowTutorial, ComboFollowedSuccess and ComboUpdatedSuccess.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.ComboBacktest
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TraderId

sealed class FollowComboViewChange: ViewState.Change {

    object GenericLoading: FollowComboViewChange()

    object GenericLoadingInitialFunds: FollowComboViewChange()

    object GenericLoadingInitialRiskAppetite: FollowComboViewChange()

    object GenericLoadingMaxFunds: FollowComboViewChange()

    /**
     * The message is nullable, so consumers must handle a missing text.
     */
    class Error(val message: String?): FollowComboViewChange(),
        ViewEffect

    object SimulationLoading: FollowComboViewChange()

    object SimulationError: FollowComboViewChange()

    /**
     * Each simulation error variant carries the roi value. InsufficientDataSimulationError also
     * carries followModeValue.
     */
    class InsufficientFundsSimulationError(val roi: Double): FollowComboViewChange()

    class InsufficientDataSimulationError(
        val roi: Double,
        val followModeValue: Double
    ): FollowComboViewChange()

    class ZeroInputSimulationError(val roi: Double): FollowComboViewChange()

    class SimulationSuccess(val backtest: ComboBacktest): FollowComboViewChange()

    /**
     * This warning and the four fund-account warnings below share the same two fields. They are
     * told apart only by their type.
     */
    class ShowInputFundsSuggestedWarning(
        val minimumRequiredCapital: Double,
        val baseCurrencySymbol: String
    ): FollowComboViewChange()

    class ShowFundAccountWarning(
        val minimumRequiredCapital: Double,
        val baseCurrencySymbol: String
    ): FollowComboViewChange()

    class ShowFundAccountWarningWithoutButton(
        val minimumRequiredCapital: Double,
        val baseCurrencySymbol: String
    ): FollowComboViewChange()

    class ShowFundAccountWarningWithRiskAppetitePrompt(
        val minimumRequiredCapital: Double,
        val baseCurrencySymbol: String
    ): FollowComboViewChange()

    class ShowFundAccountWarningWithRiskAppetitePromptWithoutButton(
        val minimumRequiredCapital: Double,
        val baseCurrencySymbol: String
    ): FollowComboViewChange()

    object HideInputFundsWarning: FollowComboViewChange()

    class RiskAppetiteValueUpdated(val riskAppetite: RiskAppetiteExtended) : FollowComboViewChange()

    /**
     * A null value is allowed here, so consumers cannot assume funds are always present.
     */
    class UpdateInputFunds(val inputFunds: Double?): FollowComboViewChange()

    class UpdateGauge(val gaugeValue: Double): FollowComboViewChange()

    class UpdateMaxFunds(val maxFunds: Double, val baseCurrencySymbol: String): FollowComboViewChange()

    class DrawComboInfo(
        val comboName: String,
        val traderIds: List<TraderId>
    ): FollowComboViewChange()

    class UpdateAutoRebalancing(val supportsAutorebalancing: Boolean): FollowComboViewChange()

    object OpenFundAccount: FollowComboViewChange(),
        ViewEffect

    object ShowTutorial: FollowComboViewChange(),
        ViewEffect

    object ComboFollowedSuccess: FollowComboViewChange(),
        ViewEffect

    object ComboUpdatedSuccess: FollowComboViewChange(),
        ViewEffect

    /**
     * Carries no data, giving a handler a change it can emit when it has nothing to apply.
     */
    object DoNothing: FollowComboViewChange()
}
