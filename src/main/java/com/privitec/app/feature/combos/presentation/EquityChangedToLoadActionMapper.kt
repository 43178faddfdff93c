/*
 * Converts an equity-changed view event into a load action that carries the equity as a Double.
 * Null text or text that still fails to parse becomes 0.0.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosLoadAction

import io.reactivex.functions.Function

internal object EquityChangedToLoadActionMapper :
    Function<TraderCombosViewEvent.EquityChanged, TraderCombosLoadAction.EquityChanged> {

    override fun apply(it: TraderCombosViewEvent.EquityChanged): TraderCombosLoadAction.EquityChanged {
        return TraderCombosLoadAction.EquityChanged(
                it.equity
            ?.let { equity ->
                // cut the text at a second '.', if there is one
                val index =
                    if (equity.indexOf(".", equity.indexOf(".") + 1).takeIf { i -> i >= 0 } != null) {
                        equity.indexOf(".", equity.indexOf(".") + 1)
                    } else {
                        equity.length
                    }
                equity.substring(0, index).toDoubleOrNull() ?: 0.0
            }
                    ?: 0.0)
    }
}
