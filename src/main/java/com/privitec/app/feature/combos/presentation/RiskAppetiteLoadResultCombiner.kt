/*
 * Combines a load result with the current user into a view change, using the same mapping as
 * EquityLoadResultCombiner.
 */
package com.privitec.app.feature.combos.presentation

import com.privitec.domain.combos.TraderCombosLoadResult
import com.privitec.model.User

import io.reactivex.functions.BiFunction

internal object RiskAppetiteLoadResultCombiner : BiFunction<TraderCombosLoadResult, User, TraderCombosViewChange> {

    override fun apply(result: TraderCombosLoadResult, user: User): TraderCombosViewChange {
        return when (result) {
            is TraderCombosLoadResult.Success -> {
                // On success the change carries the response plus the user's combos-plus support
                // and base currency symbol.
                TraderCombosViewChange.CombosListUpdated(
                    result.traderComboResponse,
                    user.supportCombosPlus,
                    user.baseCurrencySymbol
                )
            }
            is TraderCombosLoadResult.InsufficientFundsError -> {
                TraderCombosViewChange.InsufficientFundsError
            }

            is TraderCombosLoadResult.InsufficientCapitalError -> TraderCombosViewChange.InsufficientCapitalErrorFundAccount
            // This branch matches the Demo singleton by equality rather than by type. It maps to
            // plain InsufficientCapitalError, while the non-demo capital error maps to the
            // FundAccount variant.
            TraderCombosLoadResult.InsufficientCapitalErrorDemo -> TraderCombosViewChange.InsufficientCapitalError

            is TraderCombosLoadResult.Error -> TraderCombosViewChange.Error
        }
    }
}
