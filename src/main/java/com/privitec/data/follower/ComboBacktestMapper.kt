/*
 * Rx function that converts each ComboBacktestResponse into the ComboBacktest model by calling
 * toComboBacktest().
 */
package com.privitec.data.follower

import com.privitec.model.ComboBacktest
import com.privitec.net.model.ComboBacktestResponse
import io.reactivex.functions.Function

object ComboBacktestMapper : Function<ComboBacktestResponse, ComboBacktest> {
    override fun apply(it: ComboBacktestResponse) = it.toComboBacktest()
}
