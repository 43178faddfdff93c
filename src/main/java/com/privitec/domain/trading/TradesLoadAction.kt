/*
 * Requests loading either positions or orders; both variants expose traderIds without type
 * matching.
 */
package com.privitec.domain.trading

import com.privitec.model.TraderId

sealed class TradesLoadAction {
    abstract val traderIds: List<TraderId>
    class Positions(override val traderIds: List<TraderId>) : TradesLoadAction()
    class Orders(override val traderIds: List<TraderId>) : TradesLoadAction()
}
