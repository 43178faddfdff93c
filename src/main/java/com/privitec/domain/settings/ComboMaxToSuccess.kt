/*
 * Wraps each emitted Double unchanged in LceResult.Success; the value is never altered or checked.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult

import io.reactivex.functions.Function

object ComboMaxToSuccess : Function<Double, LceResult.Success<Double>> {
    override fun apply(it: Double): LceResult.Success<Double> = LceResult.Success(it)
}
