/*
 * Rx function that converts each BacktestResponse into the Backtest model by calling toBacktest().
 */
package com.privitec.data.follower

import com.privitec.model.Backtest
import com.privitec.net.model.BacktestResponse
import io.reactivex.functions.Function

object BacktestMapper : Function<BacktestResponse, Backtest> {
    override fun apply(it: BacktestResponse) = it.toBacktest()
}
