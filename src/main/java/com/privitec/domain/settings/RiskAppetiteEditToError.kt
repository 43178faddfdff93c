/*
 * Turns a Throwable into LseResult.Error that carries it as an emitted value.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult

import io.reactivex.functions.Function

object RiskAppetiteEditToError : Function<Throwable, LseResult> {
    override fun apply(it: Throwable): LseResult.Error = LseResult.Error(it)
}
