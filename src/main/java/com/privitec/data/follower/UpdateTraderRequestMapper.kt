package com.privitec.data.follower

import com.privitec.model.LotCalculationMode
import com.privitec.model.UpdateTrader
import com.privitec.net.model.UpdateTraderRequest
import io.reactivex.functions.Function

/**
 * Unlike FollowTraderUpdateRequestMapper, this sends the stop, limit, offset and receive-trades
 * settings and never attaches a backtest.
 */
internal object UpdateTraderRequestMapper : Function<UpdateTrader, UpdateTraderRequest> {
    override fun apply(trader: UpdateTrader): UpdateTraderRequest {
        // proRata is dropped unless the mode is ProRata. maxOpenTrades is required here, while an
        // unset maxOpenLots is sent as null.
        return UpdateTraderRequest(
            providerId = trader.traderId.id,
            calculationMode = trader.calculationMode?.name,
            lots = trader.lots,
            proRata = if (trader.calculationMode == LotCalculationMode.ProRata) trader.proRata else null,
            maxOpenTrades = trader.maxOpenTrades.value,
            capitalProtection = trader.capitalProtection,
            stopOnProfit = trader.stopOnProfit,
            capitalProtectionMode = trader.capitalProtectionMode?.value,
            safeStop = trader.safeStop,
            safeLimit = trader.safeLimit,
            maxOpenLots = trader.maxOpenLots?.value,
            stop = trader.stop,
            stopTrailing = trader.stopTrailing,
            stopConditional = trader.stopConditional,
            limit = trader.limit,
            offsetPips = trader.offsetPips,
            receiveTrades = trader.receiveTrades
        )
    }
}
