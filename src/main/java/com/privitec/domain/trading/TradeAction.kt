/*
 * Three singleton trade actions: Open, Close and None, matched by type.
 */
package com.privitec.domain.trading

sealed class TradeAction {
    object Open : TradeAction()
    object Close : TradeAction()
    object None : TradeAction()
}
