/*
 * Reads maxAccountEquityBc from an AvailableCombo, so an RxJava map step turns each combo into
 * that Double.
 */
package com.privitec.data.follower

import com.privitec.net.model.AvailableCombo
import io.reactivex.functions.Function

internal object AvailableComboMaxEquity : Function<AvailableCombo, Double> {
    override fun apply(it: AvailableCombo): Double {
        return it.maxAccountEquityBc
    }
}
