/*
 * Backtest request parameters; ids, time frame and newCalc default to null, providerType to
 * "PROVIDER".
 */
package com.privitec.net.model

data class BacktestRequest(
        val backtestTimeFrameId: Int? = null,
        val capitalProtectionAmount: Double?,
        val providerId: Int? = null,
        val comboId: Int? = null,
        val riskMultiplier: Double?,
        val providerType: String = "PROVIDER",
        val newCalc: Boolean? = null
)
