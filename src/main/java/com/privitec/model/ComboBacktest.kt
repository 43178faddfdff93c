/*
 * Holds a combo backtest outcome as immutable data with no logic of its own. The top-level record
 * nests a status, base currency, combo details and a nullable list of per-provider results.
 * Readers must check for null at both levels, because the list and each of its entries can be
 * null.
 */
package com.privitec.model

/**
 * The data class derives equality, hashing and copy from all twenty-four constructor fields, so
 * two results compare equal only when every field matches.
 */
data class ComboBacktest(
    val backtestStatus: BacktestStatus?,
    val followEntityId: Int?,
    val providerType: String?,
    val backtestSuccess: Boolean,
    val backtestFailureReason: String?,
    val backtestResultsPerProvider: List<ComboBacktestResultsPerProvider?>?,
    val minRequiredCapital: Double,
    val pnl: Double?,
    val baseCurrency: BaseCurrency?,
    val roi: Double?,
    val capital: Double,
    val riskLevel: Double?,
    val riskPercent: Double?,
    val riskLevelValue: Double?,
    val followerLeverage: Int,
    val backtestPeriodInDays: Int?,
    val providerPrTradingCostInBc: Double?,
    val followerTradingCostInBc: Double?,
    val followerTradingCostDiffInBc: Double?,
    val comboDetails: ComboDetails,
    val backtestResults: Map<String, Double>?,
    val tradingPeriod: Int?,
    val minimumRequiredCapital: Double?,
    val providerPeriodRoi: Double?
) {

    /**
     * Sealing the class limits statuses to these four singletons, so a when over it can be
     * exhaustive without an else branch.
     */
    sealed class BacktestStatus() {
        object Success : BacktestStatus()
        object InsufficientFundsError : BacktestStatus()
        object InsufficientDataError : BacktestStatus()
        object Error : BacktestStatus()
    }

    data class ComboBacktestResultsPerProvider(
        val backtestSuccess: Boolean,
        val followModeValue: Double,
        val backtestResults: BacktestResults?,
        val providerPrTradingCostInBc: Double?,
        val followerTradingCostInBc: Double?,
        val minimumRequiredCapital: Double,
        val riskPercent: Double?,
        val riskLevel: Double?,
        val followerTradingCostDiffInBc: Double?,
        val riskLevelValue: Double?,
        val weeks: Int?,
        val providerId: Int?,
        val providerName: String?
    )

    data class BacktestResults(
        val capital: Double,
        val backtestPeriodInDays: Int
    )
    data class BaseCurrency(
        val name: String,
        val htmlSymbol: String
    )
    data class ComboDetails(
        val name: String,
        val description: String,
        val weeks: Int,
        val managed: Boolean,
        val providerIds: List<Int>,
        val roi: Double
    )
}
