/*
 * Turns any throwable into LseResult.Error and keeps the original throwable inside the result.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult

import io.reactivex.functions.Function

internal object UpdateTraderNewFollowError : Function<Throwable, LseResult> {

  override fun apply(it: Throwable): LseResult.Error {
    return LseResult.Error(it)
  }
}
