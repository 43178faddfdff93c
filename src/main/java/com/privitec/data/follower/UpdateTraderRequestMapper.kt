/*
 * Converts an UpdateTrader into the UpdateTraderRequest for the network layer, as an RxJava
 * Function. Unlike the FollowTrader mapping, it also sends stop, limit, offset, lot-cap and
 * receive-trades settings. It sends no capital-protection action flags and no backtest snapshot.
 */
package com.privitec.data.follower

import com.privitec.model.LotCalculationMode
import com.privitec.model.UpdateTrader
import com.privitec.net.model.UpdateTraderRequest
import io.reactivex.functions.Function

internal object UpdateTraderRequestMapper : Function<UpdateTrader, UpdateTraderRequest> {
    override fun apply(trader: UpdateTrader): UpdateTraderRequest {
        // prorataPercent is sent only when the mode is ProRata and is null otherwise.
        // maxOpenTrades is read without a null check, while maxOpenLots and capitalProtectionMode
        // may be absent and are then sent as null.
        return UpdateTraderRequest(
            providerId = trader.traderId.id,
            amountCalcMethod = trader.calculationMode?.name,
            lots = trader.lots,
            prorataPercent = if (trader.calculationMode == LotCalculationMode.ProRata) trader.proRata else null,
            maxOpenPositions = trader.maxOpenTrades.value,
            capitalProtectionAmount = trader.capitalProtection,
            stopOnProfit = trader.stopOnProfit,
            capitalProtectionModeId = trader.capitalProtectionMode?.value,
            safestStop = trader.safeStop,
            safestLimit = trader.safeLimit,
            maxOpenPositionsLots = trader.maxOpenLots?.value,
            stopPips = trader.stop,
            trailingStopPips = trader.stopTrailing,
            trailingStopConditionPips = trader.stopConditional,
            limitPips = trader.limit,
            offsetPips = trader.offsetPips,
            receiveTrades = trader.receiveTrades
        )
    }
}
