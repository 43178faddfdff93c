/*
 * Ignores the Boolean produced by a simulation retry and always emits the shared DoNothing view
 * change.
 */
package com.privitec.app.feature.followTrader.presentation

import io.reactivex.functions.Function

internal object RetrySimulationResultMapper : Function<Boolean, FollowTraderViewChange.DoNothing> {
    override fun apply(it: Boolean): FollowTraderViewChange.DoNothing {
        return FollowTraderViewChange.DoNothing
    }
}
