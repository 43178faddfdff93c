/*
 * Wraps each BrokerAccountSettings value unchanged in LceResult.Success. It is the success
 * counterpart of the Error mapping for the same settings type.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.BrokerAccountSettings

import io.reactivex.functions.Function

object BrokerSettingsToSuccess : Function<BrokerAccountSettings, LceResult.Success<BrokerAccountSettings>> {
    override fun apply(it: BrokerAccountSettings): LceResult.Success<BrokerAccountSettings> = LceResult.Success(it)
}
