/*
 * Holds what the trades screen renders: loading flag, rows, empty-message visibility.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.app.feature.base.ViewState

data class TradesViewState(val loading : Boolean, val trades: List<TradeItemViewState>, val emptyMessageVisible: Boolean) : ViewState
