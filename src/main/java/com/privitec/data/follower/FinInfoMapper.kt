/*
 * Copies the seven fields of a FinInfoResponse, from brokerAccountId to roi, into a FinInfo in the
 * same order for an RxJava map step.
 */
package com.privitec.data.follower

import com.privitec.model.FinInfo
import com.privitec.net.model.FinInfoResponse
import io.reactivex.functions.Function

internal object FinInfoMapper : Function<FinInfoResponse, FinInfo> {
    override fun apply(it: FinInfoResponse): FinInfo {
        return FinInfo(
                it.brokerAccountId,
                it.balance,
                it.credit,
                it.accumulatedNetPnL,
                it.currencySymbol,
                it.currencyName,
                it.roi
        )
    }
}
