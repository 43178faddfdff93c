/*
 * Defines the events the instant fund screen sends: first launch, deposit click, and an amount
 * edit carrying raw, possibly null text.
 */
package com.privitec.app.feature.fund.instantFund

import com.privitec.app.feature.base.ViewEvent

sealed class InstantFundAccountViewEvent : ViewEvent {

    object FirstLaunch : InstantFundAccountViewEvent()
    object DepositButtonClicked : InstantFundAccountViewEvent()
    class DepositAmountChanged(val amount: String?) : InstantFundAccountViewEvent()
}
