/*
 * Converts a failure in a stream of CurrencySettings lists into an LceResult.Error that holds the
 * Throwable.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.CurrencySettings

import io.reactivex.functions.Function

object CurrencySettingsToError : Function<Throwable, LceResult<List<CurrencySettings>>> {
    override fun apply(it: Throwable): LceResult.Error = LceResult.Error(it)
}
