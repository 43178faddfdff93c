/*
 * Maps any broker account settings to LseResult.Success and ignores the settings. Only whether a
 * value arrives matters.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult
import com.privitec.model.BrokerAccountSettings

import io.reactivex.functions.Function

internal object UpdateProfilingSuccess : Function<BrokerAccountSettings, LseResult.Success> {

  override fun apply(it: BrokerAccountSettings): LseResult.Success {
    return LseResult.Success
  }
}
