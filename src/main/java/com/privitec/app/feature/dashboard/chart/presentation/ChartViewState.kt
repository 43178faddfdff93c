/*
 * Holds the whole chart screen state as one immutable value.
 */
package com.privitec.app.feature.dashboard.chart.presentation

import com.privitec.app.feature.base.ViewState
import com.privitec.app.feature.chart.domain.ChartPeriod
import org.afree.chart.AFreeChart

/**
 * The chart, last total and both legend lines may be null, but the period and currency symbol must
 * always be set.
 */
data class ChartViewState(
    val loading: Boolean,
    val chart: AFreeChart?,
    val chartLastValueTotal: Double?,
    val chartLegendFirstLine: String?,
    val chartLegendSecondLine: String?,
    val chartPeriod: ChartPeriod,
    val baseCurrencySymbol: String
) : ViewState
