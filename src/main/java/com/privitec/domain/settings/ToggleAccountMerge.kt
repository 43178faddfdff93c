/*
 * Merges an update into the current broker account settings t2. Only receiveTrades is taken from
 * t1, and every other field stays as t2 has it.
 */
package com.privitec.domain.settings

import com.privitec.model.BrokerAccountSettings
import com.privitec.model.UpdateBrokerAccountSettings

import io.reactivex.functions.BiFunction

internal object ToggleAccountMerge : BiFunction<UpdateBrokerAccountSettings, BrokerAccountSettings, BrokerAccountSettings> {

  override fun apply(t1: UpdateBrokerAccountSettings, t2: BrokerAccountSettings): BrokerAccountSettings {
    return t2.copy(receiveTrades = t1.receiveTrades)
  }
}
