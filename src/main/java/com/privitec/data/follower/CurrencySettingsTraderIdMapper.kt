/*
 * Unwraps a TraderId to its Int id for an RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.TraderId
import io.reactivex.functions.Function

internal object CurrencySettingsTraderIdMapper : Function<TraderId, Int> {
    override fun apply(it: TraderId): Int {
        return it.id
    }
}
