/*
 * Merges an update into the current settings t2. Only maxOpenLots is copied from t1, and every
 * other field of t2 is kept as is.
 */
package com.privitec.domain.settings

import com.privitec.model.BrokerAccountSettings
import com.privitec.model.UpdateBrokerAccountSettings

import io.reactivex.functions.BiFunction

internal object UpdateMaxOpenLotsMerge : BiFunction<UpdateBrokerAccountSettings, BrokerAccountSettings, BrokerAccountSettings> {

  override fun apply(t1: UpdateBrokerAccountSettings, t2: BrokerAccountSettings): BrokerAccountSettings {
    return t2.copy(maxOpenLots = t1.maxOpenLots)
  }
}
