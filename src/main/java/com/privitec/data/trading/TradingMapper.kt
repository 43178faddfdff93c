package com.privitec.data.trading

import com.privitec.model.ComboId
import com.privitec.model.Trade
import com.privitec.model.TradeAction
import com.privitec.model.TradeType
import com.privitec.model.TraderId
import com.privitec.net.model.TradeResponse
import java.util.Date

/**
 * Keeps the input order; an empty list gives an empty list.
 */
internal fun List<TradeResponse>.toTrades(): List<Trade> = map(TradeResponse::toTrade)

/**
 * A comboId of 0 is treated like a missing one and becomes null. Missing rate, pips and profit
 * become 0.0, and missing lock id and conditional stop pips become 0. Both openDate and dateTime
 * are built from the same epoch-millisecond dateTime.
 */
internal fun TradeResponse.toTrade() = Trade(
        id = id,
        traderId = TraderId.valueOf(providerId),
        comboId = comboId?.takeIf { it != 0 }?.let(ComboId::valueOf),
        providerTicket = providerTicket,
        brokerTicket = brokerTicket,
        tradeType = when (market) {
            true  -> TradeType.POSITION
            false -> TradeType.ORDER
        },
        type = TradeAction.valueOf(tradeType),
        stdLots = stdLots,
        openDate = Date(dateTime),
        dateTime = Date(dateTime),
        stop = stop,
        limit = limit,
        entryPrice = entryRate,
        currency = currencyName,
        amount = amount,
        commission = commission,
        swaps = swaps,
        pipMultiplier = pipMultiplier,
        currentRate = currentRate ?: 0.0,
        pips = floatingPips ?: 0.0,
        profit = floatingPnl ?: 0.0,
        side = side,
        providerName = providerName,
        trailingPips = trailingPips,
        tradeLockId = tradeLockId ?: 0,
        conditionalStopPips = conditionalStopPips ?: 0,
        marginToBc = marginToBc,
        entryVolBid = 0.0,
        entryVolAsk = Double.NaN
)
