/*
 * Holds the outcome of a combined backtest as one immutable value: the success flag, the capital
 * figures, the leverage and the combo details are always present, and every other field may be
 * null.
 */
package com.privitec.net.model

/**
 * Being a data class, it derives equality, copy and toString from all the constructor properties;
 * minRequiredCapital is non-null, while minimumRequiredCapital is nullable.
 */
data class ComboBacktestResponse(
    val followEntityId: Int?,
    val providerType: String?,
    val backtestSuccess: Boolean,
    val backtestFailureReason: String?,
    val backtestResultsPerProvider: List<ComboBacktestResultsPerProvider>?,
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
)
