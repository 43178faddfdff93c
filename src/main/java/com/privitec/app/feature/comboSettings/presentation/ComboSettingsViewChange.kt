/*
 * State changes produced by the combo settings view model. Some carry loaded data: the combo, the
 * maximum funds, edited funds or the risk appetite, often with the base currency symbol for
 * formatting. Others are plain mode or status markers. The ones that also implement ViewEffect
 * (SavedMode, Error, Unfollowed, UnfollowConfirmation) are also treated as effects.
 */
package com.privitec.app.feature.comboSettings.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.FollowingCombo
import com.privitec.model.RiskAppetiteExtended

sealed class ComboSettingsViewChange : ViewState.Change {

    class Loaded(val followingCombo: FollowingCombo, val baseCurrencySymbol: String) : ComboSettingsViewChange()
    class MaxLoaded(val maxFunds: Double, val baseCurrencySymbol: String) : ComboSettingsViewChange()
    class FundsEdited(val funds: Double, val baseCurrencySymbol: String) : ComboSettingsViewChange()
    class RiskAppetiteValueUpdated(val riskAppetite: RiskAppetiteExtended) : ComboSettingsViewChange()
    class EditMode(val funds: Double, val riskAppetite: RiskAppetiteExtended, val baseCurrencySymbol: String) : ComboSettingsViewChange()
    object SavedMode : ComboSettingsViewChange(), ViewEffect
    object Loading : ComboSettingsViewChange()
    object ComboSaved : ComboSettingsViewChange()
    /**
     * The message is optional and defaults to null when no text is available.
     */
    class Error(val error: String? = null) : ComboSettingsViewChange(), ViewEffect
    object Unfollowed : ComboSettingsViewChange(), ViewEffect
    /**
     * Carries the text to show when asking the user to confirm unfollowing.
     */
    class UnfollowConfirmation(val message: String) : ComboSettingsViewChange(), ViewEffect
    object NotFoundError : ComboSettingsViewChange()
}
