/*
 * Immutable screen state: a loading flag and instant-deposit button visibility.
 */
package com.privitec.app.feature.fund

import com.privitec.app.feature.base.ViewState

data class FundAccountViewState(
        val loading: Boolean,
        val showInstantDepositButton: Boolean
) : ViewState
