/*
 * Holds one provider's result inside a combo backtest, covering success, follow-mode value,
 * required capital, costs, risk figures and provider identity.
 */
package com.privitec.net.model

/**
 * Only backtestSuccess, followModeValue and minimumRequiredCapital are non-null; readers must
 * handle the other ten being absent.
 */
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
