package com.privitec.app.feature.fund

/**
 * Ties the ViewModel and the View to the same event and state types.
 */
interface FundAccountContract {

    // Interfaces implemented by ViewModel classes.

    interface ViewModel : com.privitec.app.feature.base.ViewModel<FundAccountViewEvent, FundAccountViewState>

    // Interfaces implemented by Activity and Fragment classes.

    interface View : com.privitec.app.feature.base.View<FundAccountViewState>
}
