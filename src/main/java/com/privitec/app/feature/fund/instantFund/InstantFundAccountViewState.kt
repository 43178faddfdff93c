/*
 * Holds everything the instant fund screen renders in one immutable snapshot; the amount limits
 * are nullable strings and may be absent.
 */
package com.privitec.app.feature.fund.instantFund

import com.privitec.app.feature.base.ViewState

data class InstantFundAccountViewState(
        val loading: Boolean,
        val baseCurrencySymbol: String,
        val minAmount: String?,
        val maxAmount: String?,
        val fundButtonEnabled: Boolean,
        val fundInfo: String,
        val showNoInternetConnectionMessage: Boolean
) : ViewState
