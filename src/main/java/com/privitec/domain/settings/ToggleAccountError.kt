/*
 * Wraps any throwable in LceResult.Error and keeps it, giving the error branch of a Boolean result
 * stream.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult

import io.reactivex.functions.Function

internal object ToggleAccountError : Function<Throwable, LceResult<Boolean>> {

  override fun apply(it: Throwable): LceResult.Error {
    return LceResult.Error(it)
  }
}
