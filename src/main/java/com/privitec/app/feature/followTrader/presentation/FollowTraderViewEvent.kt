/*
 * Lists the user actions and screen signals that the follow-trader view sends to its view model.
 * Events with data carry the new risk appetite, the raw funds text or the chosen time period.
 */
package com.privitec.app.feature.followTrader.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.RiskAppetiteExtended
import com.privitec.model.TimePeriod

sealed class FollowTraderViewEvent : ViewEvent {
    class RiskAppetiteChanged(val riskAppetite: RiskAppetiteExtended) : FollowTraderViewEvent()
    class RiskAppetiteMoved(val riskAppetite: RiskAppetiteExtended) : FollowTraderViewEvent()
    /**
     * Carries the raw text, which may be null, so parsing and validation are left to the receiver.
     */
    class EditFunds(val funds: String?) : FollowTraderViewEvent()
    object TimePeriodPressed : FollowTraderViewEvent()
    class TimePeriodChanged(val timePeriod: TimePeriod) : FollowTraderViewEvent()
    object FollowUpdateTrader : FollowTraderViewEvent()
    object FirstLaunch : FollowTraderViewEvent()
    object OpenAdvancedViewButtonPressed : FollowTraderViewEvent()
    object ShowTutorial : FollowTraderViewEvent()
    object RetrySimulation : FollowTraderViewEvent()
    object FundButtonPressed : FollowTraderViewEvent()
}
