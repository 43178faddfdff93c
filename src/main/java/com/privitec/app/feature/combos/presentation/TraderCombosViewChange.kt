/*
 * Lists every state change the combos screen can emit, as a closed set of ViewState.Change
 * subtypes, so a when over them can be checked for exhaustiveness. Most cases are payload-free
 * singletons; the rest carry what the change needs, such as the combo list, the chosen risk
 * appetite or the traders behind an error. OpenFundAccountView is the only case that is also a
 * ViewEffect.
 */
package com.privitec.app.feature.combos.presentation

import android.view.View
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.model.RiskAppetite
import com.privitec.model.TraderCombos

sealed class TraderCombosViewChange : ViewState.Change {
    object Loading : TraderCombosViewChange()
    object UpdateCombosListForTutorial : TraderCombosViewChange()
    object ShowSpotlightTutorial : TraderCombosViewChange()
    /**
     * Holds a live View reference, so an instance kept in state keeps that view reachable.
     */
    class StartThirdTutorialTargetWithItemView(val comboView: View) : TraderCombosViewChange()
    class RiskAppetiteValueUpdated(val riskAppetiteValue: RiskAppetite) : TraderCombosViewChange()
    class CombosListUpdated(
            val combos: TraderCombos,
            val supportsComboPlus: Boolean,
            val baseCurrencySymbol: String
    ) : TraderCombosViewChange()
    object InsufficientFundsError : TraderCombosViewChange()
    object InsufficientCapitalErrorFundAccount : TraderCombosViewChange()
    object InsufficientCapitalError : TraderCombosViewChange()
    object Error : TraderCombosViewChange()
    class AlreadyFollowingTradersError(val traders: List<String>) : TraderCombosViewChange()
    class TradersHaveOpenTradesError(val traders: List<String>) : TraderCombosViewChange()
    object InsufficientInvestmentError : TraderCombosViewChange()
    object GroupDoesNotExit : TraderCombosViewChange()
    object EligibleToFollowOneCombo : TraderCombosViewChange()
    object ProviderAlreadyFollowed : TraderCombosViewChange()
    class ComboSelectedSuccess(val selectedComboId: Int?) : TraderCombosViewChange()

    object FollowSuccess : TraderCombosViewChange()

    object ShowIndividualTraders : TraderCombosViewChange()
    object IndividualTradersShown : TraderCombosViewChange()
    object OpenFundAccountView : TraderCombosViewChange(), ViewEffect
    /**
     * A class without fields, so unlike the objects here each instance compares equal only to
     * itself.
     */
    class HideTutorial : TraderCombosViewChange()


}
