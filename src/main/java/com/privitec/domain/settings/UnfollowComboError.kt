/*
 * Wraps any throwable in LseResult.Error and keeps it, so the caller can still inspect the cause.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult

import io.reactivex.functions.Function

internal object UnfollowComboError : Function<Throwable, LseResult> {

  override fun apply(it: Throwable): LseResult.Error {
    return LseResult.Error(it)
  }
}
