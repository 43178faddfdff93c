/*
 * Lists the changes the instant fund screen can receive, each a ViewState.Change; the objects
 * carry no data, while the classes carry limits, currency, user name or payment info to draw.
 */
package com.privitec.app.feature.fund.instantFund

import com.weldaza.sdk.ECMPPaymentInfo
import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState

sealed class InstantFundAccountViewChange : ViewState.Change {

    object Loading : InstantFundAccountViewChange()
    /**
     * Limits arrive here as Double, while the view state holds them as nullable strings.
     */
    class DrawMinMax(val minAmount: Double, val maxAmount: Double, val baseCurrencySymbol: String) : InstantFundAccountViewChange()
    object IsValid : InstantFundAccountViewChange()
    object Error : InstantFundAccountViewChange()
    object IsInvalid : InstantFundAccountViewChange()
    class DrawBaseCurrencyAndAccountInfo(val baseCurrency: String, val username: String) : InstantFundAccountViewChange()
    /**
     * This is the only change here that is also a ViewEffect; it carries the payment info for
     * starting the payment activity.
     */
    class StartWeldazaActivity(val ecmpPaymentInfo: ECMPPaymentInfo) : ViewEffect, InstantFundAccountViewChange()
    object InternetConnected: InstantFundAccountViewChange()
    object InternetDisconnected: InstantFundAccountViewChange()
}
