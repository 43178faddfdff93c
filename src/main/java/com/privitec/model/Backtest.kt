/*
 * Holds the values of one backtest run as an immutable data class, with a closed set of outcome
 * statuses nested inside it.
 */
package com.privitec.model

/**
 * Being a data class, equality, hashCode, copy and toString cover every constructor property; the
 * nullable ones, such as backtestPnl and backtestRoi, may be absent, while each non-null number
 * must be supplied.
 */
data class Backtest(
    val backtestStatusText: String?,
    val backtestStatus: BacktestStatus?,
    val roi: Double,
    val initialFunds: Double,
    val maxFunds: Double,
    val minFunds: Double,
    val timeFrames: List<TimePeriod>,
    val minimumRequiredCapital: Double,
    val riskLevel: Double,
    val backtestPeriod: TimePeriod,
    val backtestPnl: Double?,
    val backtestRoi: Double?,
    val backtestBaseCurrencySymbol: String,
    val followMode: String,
    val followModeValue: Double,
    val baseCurrencyName: String?,
    val capital: Double?,
    val backtestPeriodInDays: Int?,
    val providerDDPcnt: Double,
    val providerTradingCostInUsd: Double,
    val providerPrTradingCostInBc: Double,
    val followerTradingCostInBc: Double,
    val riskPercent: Double,
    val followerTradingCostDiffInBc: Double,
    val riskLevelValue: Double,
    val followerLeverage: Int,
    val traderMinAmount: Double,
    val traderMinLots: Double,
    val followerMinAmount: Double,
    val followerMinLots: Double,
    val rcBasedOnName: String?,
    val rcBasedOnNameRecommendedSettings: Boolean,
    val rcBasedOnTraderEquity: Double,
    val rcBasedOnRecommendedSettings: Double,
    val minProrataPercent: Double,
    val providerTimeFramePnlInFollowerBc: Double
) {
    /**
     * Sealed, so a when over backtestStatus can list these four cases exhaustively without an else
     * branch; the property itself is nullable, so callers must also handle null.
     */
    sealed class BacktestStatus {
        /**
         * Each case is a singleton object with no state, so checks can use identity or is.
         */
        object Success : BacktestStatus()
        object InsufficientFundsError : BacktestStatus()
        object InsufficientDataError : BacktestStatus()
        object Error : BacktestStatus()
    }
}
