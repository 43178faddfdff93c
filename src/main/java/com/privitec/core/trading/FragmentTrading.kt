/*
 * Turns trading statistics, open positions and pending orders into one BalanceModel for display.
 * Each Trade is first mapped to a TradeModel, then positions are bucketed by provider id while two
 * hash maps build per-currency and per-provider summaries in the same pass. Once the real buckets
 * are filled, negative keys are added: -1 holds a flat list with a section header before each
 * provider's items, -2 the currency summaries and -3 the provider summaries. Orders are bucketed
 * the same way but get only the -1 list.
 */
package com.privitec.core.trading

import android.content.Context
import androidx.core.util.forEach
import com.fiboda.app.R
import com.privitec.controller.models.BalanceModel
import com.privitec.controller.models.CurrencySummaryModel
import com.privitec.controller.models.ProviderSummaryModel
import com.privitec.controller.models.TradeModel
import com.privitec.controller.util.Validate
import com.privitec.domain.trading.TradingStats
import com.privitec.model.Trade
import com.privitec.model.TradeAction
import com.privitec.model.TradeType
import com.privitec.model.TraderId
import zulu.trade.uielements.sectionlist.Item
import zulu.trade.uielements.sectionlist.ItemSection
import kotlin.math.roundToInt

fun createBalance(stats: TradingStats, pos: List<Trade>, ord: List<Trade>, context: Context): BalanceModel {

    val balance = BalanceModel()
    val positions = pos .map { it.toTradeModel(context) }
    val orders = ord .map { it.toTradeModel(context) }

    balance.numberOfOpenPositions = positions.size
    // Rounded to two decimals for display.
    balance.equity = Validate.round(stats.equity, 2)
    balance.lots = Validate.round(stats.lots, 2)
    balance.pips = Validate.round(stats.pips, 2)
    balance.profit = Validate.round(stats.openProfit, 2)


    // Currency and provider breakdowns
    val currencies = HashMap<Int, CurrencySummaryModel>()
    val providers = HashMap<Int, ProviderSummaryModel>()

    var model: TradeModel
    positions.forEach {
        model = it

        // A negative index means no bucket exists yet for this provider, so one is created before
        // the add below.
        if (balance.positions.indexOfKey(model.provider_id) < 0) {
            balance.positions.put(model.provider_id, ArrayList())
        }
        balance.positions.get(model.provider_id).add(model)

        // Currency breakdown
        if (!currencies.containsKey(model.currency_id)) {
            // The second argument, -2, is the same value as the key the currency summaries are
            // stored under below.
            currencies[model.currency_id] = CurrencySummaryModel(model.currency_id, -2, model.currencyName)
        }
        currencies[model.currency_id]?.addTrade(model)

        // Provider breakdown
        if (!providers.containsKey(model.provider_id)) {
            providers.put(model.provider_id, ProviderSummaryModel(model.provider_id, -3, model.Provider))
        }
        providers[model.provider_id]?.addTrade(model)
    }
    val itemsAll = ArrayList<Item>()
    // This runs before any negative key is inserted, so the flat list never contains itself or the
    // summary lists.
    balance.positions.forEach { _, itemsTmp ->
        val item0 = itemsTmp[0] as TradeModel
        itemsAll.add(ItemSection(item0.provider_id, item0.Provider))
        itemsAll.addAll(itemsTmp)
    }

    // For example, providers 5 and 9 with two trades each give header 5, two trades, header 9, two
    // trades.
    balance.positions.put(-1, itemsAll)
    balance.positions.put(-2, ArrayList(currencies.values))
    balance.positions.put(-3, ArrayList(providers.values))

    orders.forEach {
        model = it

        if (balance.orders.indexOfKey(model.provider_id) < 0) {
            balance.orders.put(model.provider_id, ArrayList())
        }
        balance.orders.get(model.provider_id).add(model)
    }

    val ordersAll = ArrayList<Item>()
    balance.orders.forEach { _, itemsTmp ->
        val item0 = itemsTmp[0] as TradeModel
        ordersAll.add(ItemSection(item0.provider_id, item0.Provider))
        ordersAll.addAll(itemsTmp)
    }
    balance.orders.put(-1, ordersAll)
    // Runs only after every bucket and summary list is in place.
    balance.fixUpdate()
    return balance
}

/**
 * Copies a Trade's fields onto a new TradeModel, deriving the flags and display values the balance
 * view reads.
 */
fun Trade.toTradeModel(context: Context): TradeModel = TradeModel().also {
    it.provider_id = traderId.id
    it.currency_id = currencyId
    it.currencyName = currencyName

    it.trade_lock = tradeLockId
    it.stopCondition = conditionalStopPips
    // Rounded to the nearest whole number, so 2.5 becomes 3.
    it.amount = amount.roundToInt()
    it.pipMultiplier = pipMultiplier

    it.isBuy = action == TradeAction.BUY
    it.pending = type == TradeType.ORDER

    it.DateOpen = userTimezoneDate.time
    it.Lots = lots
    it.stop = stop
    it.stopTrailing = trailingPips
    it.total_pips = pips
    it.currentRate = currentRate
    it.openPrice = entryRate
    it.interest = swaps
    it.margin = margin
    it.commission = commission
    it.grossProfit = gross
    it.netProfit = net
    it.limit_value = limit.toString()

    it.Provider_Ticket = traderTicket
    it.brokerTicket = brokerTicket


    // Manual trades show the localized manual label instead of the trader name.
    it.Provider = if (traderId is TraderId.Manual) {
        context.getString(R.string.Manual)
    } else {
        traderName
    }

    it.priceChangeMetric = priceChangeMetric
}
