/*
 * Holds one trade, position or order, and exposes it to profit and margin calculations through
 * OpenProfitTrade and MarginTrade. Lots, current rate, pips, net, gross, margin and
 * margin-to-base-currency are mutable, so they can be updated after construction.
 */
package com.privitec.model

import com.privitec.kokufanayo.calculation.margin.MarginTrade
import com.privitec.kokufanayo.calculation.profit.OpenProfitTrade
import java.util.Date

/**
 * As a data class, equality and hash include the mutable fields, so both change when those fields
 * are updated.
 */
data class Trade(
    val id: Long,
    val traderId: TraderId,
    val comboId: ComboId?,
    val traderTicket: String,
    val brokerTicket: String,
    val type: TradeType,
    val action: TradeAction,
    override var lots: Double,
    val date: Date,
    var userTimezoneDate: Date,
    val stop: Double,
    val limit: Double,
    override val entryRate: Double,
    override val currencyName: String,
    override val amount: Double,
    override val commission: Double,
    override val swaps: Double,
    override val pipMultiplier: Int,
    override var currentRate: Double,
    override var pips: Double,
    override var net: Double,
    override val side: Boolean,
    val traderName: String,
    val trailingPips: Double,
    val tradeLockId: Int,
    val conditionalStopPips: Int,
    override var marginToBaseCurrency: Double?,
    override var gross: Double,
    override var margin: Double,
    val instrumentProductCategory: InstrumentProductCategory = InstrumentProductCategory.UNKNOWN,
    val priceChangeMetric: PriceChangeMetric = PriceChangeMetric.PIP,
    val currencyId: Int = 0
) : OpenProfitTrade, MarginTrade {

    /**
     * Computed once at construction; a traderId whose id is 42 gives "42".
     */
    override val traderIdValue: String = traderId.id.toString()
}
