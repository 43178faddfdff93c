/*
 * Items a load emits: Success with the response, optionally followed by one insufficient-funds or
 * insufficient-capital result, or Error on failure.
 */
package com.privitec.domain.combos

import com.privitec.model.TraderCombos

sealed class TraderCombosLoadResult {
    class Success(
        val traderComboResponse: TraderCombos
    ) : TraderCombosLoadResult()
    object InsufficientFundsError : TraderCombosLoadResult()
    object InsufficientCapitalError : TraderCombosLoadResult()
    object InsufficientCapitalErrorDemo : TraderCombosLoadResult()
    object Error : TraderCombosLoadResult()
}
