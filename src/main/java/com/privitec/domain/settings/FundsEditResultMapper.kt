/*
 * Ignores the UpdateCombo it receives and always reports Success with the funds given at
 * construction.
 */
package com.privitec.domain.settings

import com.privitec.domain.LceResult
import com.privitec.model.UpdateCombo

import io.reactivex.functions.Function

class FundsEditResultMapper(val funds: Double) : Function<UpdateCombo, LceResult.Success<Double>> {
    override fun apply(it: UpdateCombo): LceResult.Success<Double> = LceResult.Success(funds)
}
