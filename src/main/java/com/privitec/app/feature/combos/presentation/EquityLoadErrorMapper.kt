/*
 * Turns any Throwable into the single Error view change and discards the throwable's details.
 */
package com.privitec.app.feature.combos.presentation

import io.reactivex.functions.Function

internal object EquityLoadErrorMapper : Function<Throwable, TraderCombosViewChange.Error> {

    override fun apply(it: Throwable): TraderCombosViewChange.Error {
        return TraderCombosViewChange.Error
    }
}
