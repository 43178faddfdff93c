/*
 * Turns a trader id paired with that trader's currency settings into a list of network request
 * bodies, one per setting. It is an RxJava Function, so it can be passed straight to map on a
 * stream of such pairs.
 */
package com.privitec.data.follower

import com.privitec.model.CurrencySettings
import com.privitec.model.TraderId
import com.privitec.net.model.CurrencySettingsRequest

import io.reactivex.functions.Function

import kotlin.Pair

internal object CurrencySettingsRequestMapper : Function<Pair<TraderId, List<CurrencySettings>>, List<CurrencySettingsRequest>> {
    override fun apply(it: Pair<TraderId, List<CurrencySettings>>): List<CurrencySettingsRequest> {
        // Output keeps the input order and size, and an empty settings list yields an empty list.
        // Every request gets the same providerId from the pair's first element. The type enum is
        // sent by its constant name, and the two max-open limits are unwrapped through value.
        return it.second.map { settings ->
            CurrencySettingsRequest(
                providerId = it.first.id,
                currencyId = settings.currencyId,
                operationRestriction = settings.type.name,
                lotsField = settings.lots,
                maxTrades = settings.maxOpenTrades.value,
                maxLots = settings.maxOpenLots.value,
                flip = settings.reverse,
                stopPips = settings.stop,
                safestStop = settings.safeStop,
                safestLimit = settings.safeLimit,
                limitPips = settings.limit,
                offsetPips = settings.offsetPips,
                pipsSpacing = settings.pipsSpacing,
                trailingStopPips = settings.stopTrailing,
                trailingStopConditionPips = settings.stopConditional
            )
        }
    }
}
