/*
 * Lists every change the combo dashboard can apply to its state, as a sealed hierarchy so a when
 * over them can be exhaustive.
 */
package com.privitec.app.feature.dashboard.combo

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.dashboard.domain.DashboardCombo

sealed class DashboardComboViewChange : ViewState.Change {

    object Loading : DashboardComboViewChange()

    /**
     * The only change that carries domain data: the combo itself plus a currency symbol as plain
     * text.
     */
    class Loaded(val dashboardCombo: DashboardCombo, val currencySymbol: String) : DashboardComboViewChange()

    object Error : DashboardComboViewChange()

    /**
     * This and the three below also implement ViewEffect; Loading, Loaded and Error do not.
     */
    object ErrorComboNotFound : DashboardComboViewChange(), ViewEffect

    object OpenSettingsView : DashboardComboViewChange(), ViewEffect

    class UnfollowConfirmation(val message: String) : DashboardComboViewChange(), ViewEffect

    object Unfollowed : DashboardComboViewChange(), ViewEffect

}
