/*
 * Combines a load result with the current user into a view change. Success carries the combo
 * response with the user's combos-plus support and base currency symbol, and each error kind maps
 * to its own change.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosLoadResult
import com.privitec.model.User

import io.reactivex.functions.BiFunction

internal object EquityLoadResultCombiner : BiFunction<TraderCombosLoadResult, User, TraderCombosViewChange> {

    override fun apply(result: TraderCombosLoadResult, user: User): TraderCombosViewChange {
        // The capital errors cross over: InsufficientCapitalError becomes
        // InsufficientCapitalErrorFundAccount, and the Demo variant becomes plain
        // InsufficientCapitalError.
        return when (result) {
            is TraderCombosLoadResult.Success -> TraderCombosViewChange.CombosListUpdated(
                result.traderComboResponse,
                user.supportCombosPlus,
                user.baseCurrencySymbol
            )
            is TraderCombosLoadResult.InsufficientFundsError -> TraderCombosViewChange.InsufficientFundsError

            is TraderCombosLoadResult.InsufficientCapitalError -> TraderCombosViewChange.InsufficientCapitalErrorFundAccount
            is TraderCombosLoadResult.InsufficientCapitalErrorDemo -> TraderCombosViewChange.InsufficientCapitalError

            is TraderCombosLoadResult.Error -> TraderCombosViewChange.Error
        }
    }
}
