/*
 * Shared supertype of the trade, trader and empty item states.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.app.feature.base.ViewState

interface TradeItemViewState : ViewState
