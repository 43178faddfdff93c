/*
 * Lists every user or lifecycle event the follow-combo screen can send to its ViewModel. Only
 * RiskAppetiteMoved, RiskAppetiteChanged and EditFunds carry a payload; the rest are data-free
 * objects.
 */
package com.privitec.app.feature.followCombo.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.RiskAppetiteExtended

sealed class FollowComboViewEvent: ViewEvent {
    object FirstLaunch : FollowComboViewEvent()

    /**
     * Moved and Changed carry the same RiskAppetiteExtended type. They are separate types so a
     * handler can treat them differently.
     */
    class RiskAppetiteMoved(val value: RiskAppetiteExtended) : FollowComboViewEvent()

    class RiskAppetiteChanged(val value: RiskAppetiteExtended) : FollowComboViewEvent()

    /**
     * Holds the raw text as entered, since nothing here parses it into a number.
     */
    class EditFunds(val value: String) : FollowComboViewEvent()

    object FollowUpdateCombo : FollowComboViewEvent()

    object FundButtonPressed : FollowComboViewEvent()

    object RetrySimulation : FollowComboViewEvent()

    object ShowTutorial : FollowComboViewEvent()
}
