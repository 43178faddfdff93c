package com.privitec.data.follower

import com.privitec.model.CurrencySettings
import com.privitec.model.TraderId
import com.privitec.net.model.CurrencySettingsRequest

import io.reactivex.functions.Function

import kotlin.Pair

/**
 * Maps one trader's currency settings to one request per entry, each carrying the pair's trader
 * id. An empty list gives an empty list. The type is sent by its enum name, so renaming a constant
 * changes the sent value.
 */
internal object CurrencySettingsRequestMapper : Function<Pair<TraderId, List<CurrencySettings>>, List<CurrencySettingsRequest>> {
    override fun apply(it: Pair<TraderId, List<CurrencySettings>>): List<CurrencySettingsRequest> {
        return it.second.map { settings ->
            CurrencySettingsRequest(
                traderId = it.first.id,
                currencyId = settings.currencyId,
                type = settings.type.name,
                lots = settings.lots,
                maxOpenTrades = settings.maxOpenTrades.value,
                maxOpenLots = settings.maxOpenLots.value,
                reverse = settings.reverse,
                stop = settings.stop,
                safeStop = settings.safeStop,
                safeLimit = settings.safeLimit,
                limit = settings.limit,
                offsetPips = settings.offsetPips,
                pipsSpacing = settings.pipsSpacing,
                stopTrailing = settings.stopTrailing,
                stopConditional = settings.stopConditional
            )
        }
    }
}
