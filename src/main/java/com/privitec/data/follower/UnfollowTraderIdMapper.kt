/*
 * Unwraps a TraderId to its integer id, for use as an RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.TraderId
import io.reactivex.functions.Function

internal object UnfollowTraderIdMapper : Function<TraderId, Int> {
    override fun apply(traderId: TraderId): Int = traderId.id
}
