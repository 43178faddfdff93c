/*
 * User actions sent from the combo settings screen to its view model: loading, switching between
 * edit and saved modes, changing funds or risk appetite, saving, and unfollowing.
 */
package com.privitec.app.feature.comboSettings.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.RiskAppetiteExtended

sealed class ComboSettingsViewEvent: ViewEvent {
    object Load: ComboSettingsViewEvent()
    object LoadMax: ComboSettingsViewEvent()
    object EditMode: ComboSettingsViewEvent()
    object SavedMode: ComboSettingsViewEvent()
    class RiskAppetiteChanged(val riskAppetite: RiskAppetiteExtended): ComboSettingsViewEvent()
    class RiskAppetiteMoved(val riskAppetite: RiskAppetiteExtended): ComboSettingsViewEvent()
    /**
     * Funds arrive as raw, possibly null text, so the receiver must parse and validate them.
     */
    class EditFunds(val funds: String?): ComboSettingsViewEvent()
    object SaveCombo: ComboSettingsViewEvent()
    object UnfollowComboConfirmed: ComboSettingsViewEvent()
    object UnfollowConfirmation: ComboSettingsViewEvent()
}
