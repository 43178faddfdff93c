/*
 * Lists the inputs the combos screen can send, as a closed set of ViewEvent subtypes covering
 * tutorial steps, risk appetite, equity, combo choice, following and funding.
 */
package com.privitec.app.feature.combos.presentation

import android.view.View
import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.RiskAppetite

sealed class TraderCombosViewEvent : ViewEvent {
    class StartThirdTutorialTargetWithItemView(val comboView: View) : TraderCombosViewEvent()
    object SecondTutorialTargetEnded: TraderCombosViewEvent()
    class RiskAppetiteChanged(val riskAppetite: RiskAppetite) : TraderCombosViewEvent()
    class RiskAppetiteMoved(val riskAppetite: RiskAppetite) : TraderCombosViewEvent()
    /**
     * equity is a nullable String, so the handler must cope with null and with text that is not a
     * number.
     */
    class EquityChanged(val equity: String?) : TraderCombosViewEvent()
    /**
     * Carries the combo's id, a Double value comboNme and whether the combo is now selected.
     */
    class ComboSelected(
            val comboId: Int,
            val comboNme: Double,
            val comboIsSelected: Boolean
    ) : TraderCombosViewEvent()

    object Follow : TraderCombosViewEvent()
    object FollowImperative : TraderCombosViewEvent()
    object ShowIndividualTraders : TraderCombosViewEvent()
    object IndividualTradersShown : TraderCombosViewEvent()
    object TutorialShown : TraderCombosViewEvent()
    object ShowSpotlightTutorial : TraderCombosViewEvent()
    object FundButtonClicked : TraderCombosViewEvent()
}
