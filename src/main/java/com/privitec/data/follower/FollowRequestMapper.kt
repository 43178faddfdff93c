/*
 * Builds an UpdateTraderRequest from a FollowTrader. When a Backtest was given at construction, a
 * snapshot of it is attached; with a null Backtest, backtestSnapshot is null.
 */
package com.privitec.data.follower

import com.privitec.model.Backtest
import com.privitec.model.FollowTrader
import com.privitec.model.LotCalculationMode
import com.privitec.net.model.UpdateTraderRequest
import io.reactivex.functions.Function

internal class FollowRequestMapper(private val backtest: Backtest?) : Function<FollowTrader, UpdateTraderRequest> {
    /**
     * A null traderId makes this throw. prorataPercent is sent only in ProRata mode, so any other
     * mode sends null. A missing maxOpenTrades sends 0 open positions. calculationMode and
     * capitalProtectionMode are sent as their name and value, or null when absent.
     */
    override fun apply(it: FollowTrader): UpdateTraderRequest {
        return UpdateTraderRequest(
                providerId = it.traderId!!.id,
                lots = it.lots,
                amountCalcMethod = it.calculationMode?.name,
                prorataPercent = if (it.calculationMode == LotCalculationMode.ProRata) it.proRata else null,
                maxOpenPositions = it.maxOpenTrades?.value ?: 0,
                capitalProtectionAmount = it.capitalProtection,
                stopOnProfit = it.stopOnProfit,
                closeAllTradesZGActionEnabled = it.closeAllTradesZGActionEnabled,
                disableProviderZGActionEnabled = it.disableProviderZGActionEnabled,
                replaceProviderZGActionEnabled = it.replaceProviderZGActionEnabled,
                capitalProtectionModeId = it.capitalProtectionMode?.value,
                backtestSnapshot = backtest?.toBacktestSnapshotResponse()
        )
    }
}
