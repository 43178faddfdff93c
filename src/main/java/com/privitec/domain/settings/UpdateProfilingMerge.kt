/*
 * Merges an update into the current settings t2. Only the beginner flag is copied from t1, and
 * every other field of t2 is kept as is.
 */
package com.privitec.domain.settings

import com.privitec.model.BrokerAccountSettings
import com.privitec.model.UpdateBrokerAccountSettings

import io.reactivex.functions.BiFunction

internal object UpdateProfilingMerge : BiFunction<UpdateBrokerAccountSettings, BrokerAccountSettings, BrokerAccountSettings> {

  override fun apply(t1: UpdateBrokerAccountSettings, t2: BrokerAccountSettings): BrokerAccountSettings {
    return t2.copy(beginner = t1.beginner)
  }
}
