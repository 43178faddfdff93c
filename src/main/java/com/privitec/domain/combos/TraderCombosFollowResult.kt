package com.privitec.domain.combos

/**
 * Being sealed, a when over this type must cover every case. Only the two trader errors carry
 * data, a list of traders as strings; the other cases carry nothing.
 */
sealed class TraderCombosFollowResult {
    // following group was successful
    object Success : TraderCombosFollowResult()

    // error: the user is already following one or more of the traders in the group
    class AlreadyFollowingTradersError(val traders: List<String>) : TraderCombosFollowResult()

    // error: one or more of the traders in the group have open trades
    class TradersHaveOpenTradesError(val traders: List<String>) : TraderCombosFollowResult()

    // error: the offered investment amount is too low
    object InsufficientInvestmentError : TraderCombosFollowResult()

    // error: the group does not exist
    object GroupDoesNotExit : TraderCombosFollowResult()

    // error: only one combo can be followed
    object EligibleToFollowOneCombo : TraderCombosFollowResult()

    // Provider already followed error
    object ProviderAlreadyFollowed : TraderCombosFollowResult()

    // General error
    object Error : TraderCombosFollowResult()
}
