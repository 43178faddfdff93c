/*
 * Direction of a trade, either BUY or SELL, held in Trade.action.
 */
package com.privitec.model

enum class TradeAction {
    BUY,
    SELL
}
