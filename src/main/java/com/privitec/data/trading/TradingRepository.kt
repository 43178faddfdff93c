/*
 * Declares streams of trade lists, split into open trades and order trades, either for one trader
 * by id or for the current user.
 */
package com.privitec.data.trading

import com.privitec.model.Trade
import com.privitec.model.TraderId
import io.reactivex.Flowable

interface TradingRepository {

    fun traderOpenTrades(traderId: TraderId): Flowable<List<Trade>>

    fun traderOrderTrades(traderId: TraderId): Flowable<List<Trade>>

    fun userOpenTrades(): Flowable<List<Trade>>

    fun userOrderTrades(): Flowable<List<Trade>>
}
