/*
 * Discards the UpdateCombo contents and returns the single LseResult.Success object for every
 * input.
 */
package com.privitec.domain.settings

import com.privitec.domain.LseResult
import com.privitec.model.UpdateCombo

import io.reactivex.functions.Function

object RiskAppetiteEditToSuccess : Function<UpdateCombo, LseResult.Success> {
    override fun apply(it: UpdateCombo): LseResult.Success = LseResult.Success
}
