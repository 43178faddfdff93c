package com.privitec.app.feature.fund

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState

/**
 * Results are changes to be made to a ViewState, and might also contain effects to be consumed by the View.
 */
sealed class FundAccountViewChange: ViewState.Change {

    /**
     * Loading and StopLoading drive the loading flag that shows or dismisses the dialog.
     */
    object Loading : FundAccountViewChange()
    object StopLoading : FundAccountViewChange()
    object ShowInstantDeposit : FundAccountViewChange()
    object HideInstantDeposit : FundAccountViewChange()
    /**
     * Changes that also implement ViewEffect are one-off effects handed to render(ViewEffect), not
     * stored state.
     */
    class OpenFundAccountWebPage(val brokerUrl: String) : FundAccountViewChange(), ViewEffect
    object OpenInstantDepositView : FundAccountViewChange(), ViewEffect
}
