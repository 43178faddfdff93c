/*
 * Turns a failure in a broker-settings stream into an emitted LceResult.Error that keeps the
 * original Throwable.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.BrokerAccountSettings

import io.reactivex.functions.Function

object BrokerSettingsToError : Function<Throwable, LceResult<BrokerAccountSettings>> {
    override fun apply(it: Throwable): LceResult.Error = LceResult.Error(it)
}
