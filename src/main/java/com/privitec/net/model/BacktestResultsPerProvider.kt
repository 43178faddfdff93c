/*
 * Holds one provider's backtest outcome as an immutable value. It carries a success flag with an
 * optional failure reason, the follow mode and its value, and the nested backtest result. It also
 * holds provider metrics, trading costs, capital figures, risk settings and the available
 * time-frame ids.
 */
package com.privitec.net.model

/**
 * As a data class, its equals, hashCode, toString and copy are built from every constructor
 * property. The nullable properties, such as backtestResults, the cost and risk values,
 * followerLeverage and minAmount, may be absent, so readers must handle null. The non-null Double,
 * String and List properties must be supplied when it is built.
 */
data class BacktestResultsPerProvider(val backtestSuccess: Boolean,
                                      val backtestFailureReason: String?,
                                      val followMode: String,
                                      val followModeValue: Double,
                                      val backtestResults: BacktestResultsResponse?,
                                      val providerPeriodRoi: Double,
                                      val providerMaxOpenAmount: Double,
                                      val providerDDPcnt: Double,
                                      val providerTradingCostInUsd: Double?,
                                      val providerPrTradingCostInBc: Double?,
                                      val followerTradingCostInBc: Double?,
                                      val minimumRequiredCapital: Double,
                                      val providerInitialEquityInFollowerBc: Double,
                                      val availableTimeFrameIds: List<Int>,
                                      val riskPercent: Double?,
                                      val riskLevel: Double?,
                                      val rcBasedOnName: String?,
                                      val rcBasedOnTraderEquity: Double?,
                                      val rcBasedOnRecommendedSettings: Double?,
                                      val followerTradingCostDiffInBc: Double?,
                                      val riskLevelValue: Double?,
                                      val followerLeverage: Int?,
                                      val providerTimeFramePnlInFollowerBc: Double,
                                      val minAmount: MinAmountResponse?)
