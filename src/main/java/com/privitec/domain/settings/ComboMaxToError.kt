/*
 * Turns any Throwable from a Double-typed stream into an LceResult.Error that carries it.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult

import io.reactivex.functions.Function

object ComboMaxToError : Function<Throwable, LceResult<Double>> {
    override fun apply(it: Throwable): LceResult.Error = LceResult.Error(it)
}
