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
 * become 0.0, and missing lock id and conditional stop pips become 0. Both date and
 * userTimezoneDate are built from the same epoch-millisecond dateTime.
 */
internal fun TradeResponse.toTrade() = Trade(
        id = id,
        traderId = TraderId.valueOf(providerId),
        comboId = comboId?.takeIf { it != 0 }?.let(ComboId::valueOf),
        traderTicket = providerTicket,
        brokerTicket = brokerTicket,
        type = when (market) {
            true  -> TradeType.POSITION
            false -> TradeType.ORDER
        },
        action = TradeAction.valueOf(tradeType),
        lots = stdLots,
        date = Date(dateTime),
        userTimezoneDate = Date(dateTime),
        stop = stop,
        limit = limit,
        entryRate = entryRate,
        currencyName = currencyName,
        amount = amount,
        commission = commission,
        swaps = swaps,
        pipMultiplier = pipMultiplier,
        currentRate = currentRate ?: 0.0,
        pips = floatingPips ?: 0.0,
        net = floatingPnl ?: 0.0,
        side = side,
        traderName = providerName,
        trailingPips = trailingPips,
        tradeLockId = tradeLockId ?: 0,
        conditionalStopPips = conditionalStopPips ?: 0,
        marginToBaseCurrency = marginToBc,
        gross = 0.0,
        margin = Double.NaN
)
