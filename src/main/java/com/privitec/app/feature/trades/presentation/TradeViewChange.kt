/*
 * State changes for the trades screen: Loading and TradesLoaded are plain changes, while every
 * other member also implements ViewEffect.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.app.feature.base.ViewEffect
import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.dashboard.domain.DashboardTrader
import com.privitec.model.Trade

sealed class TradeViewChange : ViewState.Change {
    object Loading : TradeViewChange()
    /**
     * Trades and traders arrive together in a single change.
     */
    class TradesLoaded(val trades: List<Trade>, val traders: List<DashboardTrader>) : TradeViewChange()
    class TradeCaNotBeEdited(val ticket:String) : TradeViewChange(), ViewEffect
    /**
     * Carries only the ticket; the Trade itself is not included.
     */
    class CloseTradeConfirmation(val ticket: String) : TradeViewChange(), ViewEffect
    class TraderCannotEditTrades(val ticket: String) : TradeViewChange(), ViewEffect
    class TradeClosed(val message: String) : TradeViewChange(), ViewEffect
    class ShowTrade(val trade: Trade) : TradeViewChange(), ViewEffect

    class Error(val message:String) : TradeViewChange(), ViewEffect
}
