package com.privitec.app.feature.fund

import com.privitec.app.feature.base.ViewEvent

/**
 * Events are (read-only) views into external inputs to this subsystem, such as clicks on UI subviews.
 */
sealed class FundAccountViewEvent: ViewEvent {

    object FundAccountClicked : FundAccountViewEvent()
    object InstantDepositClicked : FundAccountViewEvent()
    /**
     * The fragment's click streams never emit StartUp.
     */
    object StartUp : FundAccountViewEvent()
}
