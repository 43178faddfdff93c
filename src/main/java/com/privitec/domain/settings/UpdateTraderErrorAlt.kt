/*
 * Wraps any throwable in LseResult.Error, the same mapping UpdateTraderError performs.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult

import io.reactivex.functions.Function

internal object UpdateTraderErrorAlt : Function<Throwable, LseResult> {

  override fun apply(it: Throwable): LseResult.Error {
    return LseResult.Error(it)
  }
}
