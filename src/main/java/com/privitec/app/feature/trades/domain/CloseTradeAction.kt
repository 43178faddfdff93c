/*
 * Describes which trades to close: one ticket, one trader's trades, or every trade.
 */
package com.privitec.app.feature.trades.domain

import com.privitec.model.TraderId

sealed class CloseTradeAction {
    class One(val ticket: String) : CloseTradeAction()
    class Trader(val positions: Boolean, val traderId: TraderId) : CloseTradeAction()
    class All(val positions: Boolean) : CloseTradeAction()
}
