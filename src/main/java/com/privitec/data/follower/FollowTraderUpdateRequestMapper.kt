/*
 * Turns a followed trader's settings into the request that updates that trader, and may attach a
 * snapshot of the backtest given at construction. It works as an RxJava Function, so each
 * FollowTrader emitted yields one UpdateTraderRequest.
 */
package com.privitec.data.follower

import com.privitec.model.Backtest
import com.privitec.model.FollowTrader
import com.privitec.model.LotCalculationMode
import com.privitec.net.model.UpdateTraderRequest
import io.reactivex.functions.Function

internal class FollowTraderUpdateRequestMapper(private val backtest: Backtest?) :
    Function<FollowTrader, UpdateTraderRequest> {

    override fun apply(trader: FollowTrader): UpdateTraderRequest {
        // The !! on traderId throws a NullPointerException and fails the stream if the id is
        // missing. prorataPercent is sent only in ProRata mode, and a missing maxOpenTrades is
        // sent as 0.
        return UpdateTraderRequest(
            providerId = trader.traderId!!.id,
            amountCalcMethod = trader.calculationMode?.name,
            lots = trader.lots,
            prorataPercent = if (trader.calculationMode == LotCalculationMode.ProRata) trader.proRata else null,
            maxOpenPositions = trader.maxOpenTrades?.value ?: 0,
            capitalProtectionAmount = trader.capitalProtection,
            stopOnProfit = trader.stopOnProfit,
            capitalProtectionModeId = trader.capitalProtectionMode?.value,
            closeAllTradesZGActionEnabled = trader.closeAllTradesZGActionEnabled,
            disableProviderZGActionEnabled = trader.disableProviderZGActionEnabled,
            replaceProviderZGActionEnabled = trader.replaceProviderZGActionEnabled,
            backtestSnapshot = backtest?.toBacktestSnapshotResponse()
        )
    }
}
