/*
 * Holds the base exception for server-reported errors and a lookup that turns a numeric server
 * code into a new instance of a matching subclass, which callers such as the 404 interceptor then
 * throw.
 */
package com.privitec.net.error

// Maps an error code from the server to the matching API error, or null if the code is unknown.
abstract class ApiError : Exception() {
    companion object {
        /**
         * A null code, or any code not listed, falls to the else branch and yields null; each
         * match builds a fresh exception.
         */
        fun valueOf(errorCode: Int?): ApiError? {
            return when(errorCode) {
                1005 -> GroupDoesNotExit()
                1006 -> InsufficientInvestment()
                1007 -> AlreadyFollowingTraders()
                1008 -> TradersHaveOpenTrades()
                1009 -> EligibleToFollowOneCombo()
                1011 -> ProviderAlreadyFollowed()
                1012 -> ComboIsNotFollowed()
                2003 -> InsufficientAmountToFollow()
                2004 -> UserAlreadyFollowsTrader()
                2005 -> UserDoesNotFollowTrader()
                2008 -> UserCanNotFollowNonEUTrader()
                9009 -> TraderNotAvailableForBeingCopied()
                9019 -> TraderIsNotUsCompatible()
                9020 -> TraderIsNotCompatibleWithPortfolioSetup()
                9021 -> NotAllowedToFollowMoreTraders()
                5002 -> PendingZuluAccountAlreadyExist()
                // Codes 5003 and 4000 share one class, so callers cannot tell them apart.
                5003, 4000 -> BrokerAccountAlreadyExist()
                5005 -> ZuluAccountAlreadyExist()
                else -> null
            }
        }
    }
}
