/*
 * Converts a list of currency-settings responses into CurrencySettings models for an RxJava map
 * step, producing one model per element in the same order.
 */
package com.privitec.data.follower

import com.privitec.model.CurrencySettings
import com.privitec.model.CurrencySettingsType
import com.privitec.model.MaxOpenLots
import com.privitec.model.MaxOpenTrades
import com.privitec.net.model.CurrencySettingsResponse
import io.reactivex.functions.Function

internal object CurrencySettingsListMapper : Function<List<CurrencySettingsResponse>, List<CurrencySettings>> {
    override fun apply(it: List<CurrencySettingsResponse>): List<CurrencySettings> {
        // The type goes through CurrencySettingsType.valueOrDefault, and maxLots and maxTrades are
        // wrapped with valueOf. A null stopTrailing or stopConditional becomes 0, and the other
        // fields are passed straight through. An empty input list yields an empty list.
        return it.map { dto ->
            CurrencySettings(
                    dto.currencyId,
                    dto.currencyName,
                    CurrencySettingsType.valueOrDefault(dto.type),
                    dto.lots,
                    MaxOpenLots.valueOf(dto.maxLots),
                    MaxOpenTrades.valueOf(dto.maxTrades),
                    dto.limitPips,
                    dto.safestLimit,
                    dto.stopPips,
                    dto.stopTrailing ?: 0,
                    dto.stopConditional ?: 0,
                    dto.safestStop,
                    dto.offsetPips,
                    dto.pipsSpacing,
                    dto.reverse
            )
        }
    }
}
