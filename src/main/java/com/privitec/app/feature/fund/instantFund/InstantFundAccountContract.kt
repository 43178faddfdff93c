/*
 * Groups the view and view model interfaces for the instant fund screen, binding both to
 * InstantFundAccountViewEvent and InstantFundAccountViewState; the view's default effect rendering
 * defers to the base view.
 */
package com.privitec.app.feature.fund.instantFund

import com.privitec.app.feature.base.ViewEffect

class InstantFundAccountContract {

    interface View : com.privitec.app.feature.base.View<InstantFundAccountViewState> {

        override fun render(viewEffect: ViewEffect) {
            super.render(viewEffect)
        }
    }

    interface ViewModel : com.privitec.app.feature.base.ViewModel<InstantFundAccountViewEvent, InstantFundAccountViewState>
}
