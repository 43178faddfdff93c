/*
 * Immutable holder of three profit and return figures for one time frame.
 */
package com.privitec.model

data class TimeFrameThi(
        val totalProfit: Double,
        val totalProfitMoney: Double,
        val rorBasedRoi: Double
)
