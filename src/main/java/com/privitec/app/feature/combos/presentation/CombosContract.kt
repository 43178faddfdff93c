/*
 * Ties the combos screen's view model and view to the shared event and state types.
 */
package com.privitec.app.feature.combos.presentation

interface CombosContract {
    interface ViewModel : com.privitec.app.feature.base.ViewModel<TraderCombosViewEvent, TraderCombosViewState>
    interface View : com.privitec.app.feature.base.View<TraderCombosViewState>
}
