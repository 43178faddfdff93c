/*
 * Turns broker account settings into an LceResult.Success that holds their receiveTrades flag. No
 * other field reaches the result.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.BrokerAccountSettings

import io.reactivex.functions.Function

internal object ToggleAccountSuccess : Function<BrokerAccountSettings, LceResult.Success<Boolean>> {

  override fun apply(it: BrokerAccountSettings): LceResult.Success<Boolean> {
    return LceResult.Success(it.receiveTrades)
  }
}
