/*
 * User input on the trades screen: load positions, swipe, select or close a trade, list touch.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.app.feature.base.ViewEvent
import com.privitec.model.Trade

sealed class TradeViewEvent : ViewEvent {
    sealed class Load : TradeViewEvent() {
        object Positions : Load()
    }

    class SwipeTrade(val ticket: String, val trade: Trade) : TradeViewEvent()
    class CloseTrade(val ticket: String) : TradeViewEvent()
    class SelectTrade(val ticket: String, val trade: Trade) : TradeViewEvent()
    /**
     * Reports whether the list is currently being touched.
     */
    class ListTouch(val isTouched :Boolean):TradeViewEvent()
}
