/*
 * Result of a request to follow a combo, pairing one outcome status with the tradersErrorFollowing
 * strings.
 */
package com.privitec.model

data class TraderCombosFollow(
        val status: Status,
        val tradersErrorFollowing: List<String>
) {
    /**
     * Sealed set of singleton outcomes, so a when over Status can be exhaustive without an else
     * branch.
     */
    sealed class Status {
        object Success : Status()
        object GroupDoesNotExit : Status()
        object AlreadyFollowingTraders : Status()
        object TradersHaveOpenTrades : Status()
        object InsufficientInvestment : Status()
        object EligibleToFollowOneCombo : Status()
        object ProviderAlreadyFollowed : Status()
    }
}
