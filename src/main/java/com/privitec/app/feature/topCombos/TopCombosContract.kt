/*
 * Groups the view and view-model interfaces, typed with this feature's events and state.
 */
package com.privitec.app.feature.topCombos

class TopCombosContract {
    interface View : com.privitec.app.feature.base.View<TopCombosViewState>
    interface ViewModel : com.privitec.app.feature.base.ViewModel<TopCombosViewEvent, TopCombosViewState>
}
