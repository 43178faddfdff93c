/*
 * Carries one overall drawdown percentage, the value stored for each TimeFrameStats period.
 */
package com.privitec.net.model

data class TimeFrame(
    val overallDrawDownMoneyPercent: Double
)
