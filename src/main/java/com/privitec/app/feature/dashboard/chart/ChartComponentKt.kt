/*
 * Gives ChartFragment a one-call way to inject itself with a trader and chart type.
 */
@file:JvmName("ChartComponentKt")

package com.privitec.app.feature.dashboard.chart

import com.privitec.app.di.InjectionHelper
import com.privitec.app.feature.chart.domain.ChartType
import com.privitec.app.feature.dashboard.chart.presentation.ChartFragment
import com.privitec.model.TraderId

/**
 * Each call builds a fresh ChartComponent from the dashboard component held by InjectionHelper, so
 * call it before any injected field is read.
 */
fun ChartFragment.inject(traderId: TraderId, chartType: ChartType) {
    InjectionHelper.instance.dashboardComponent.chartComponentBuilder()
        .traderId(traderId)
        .chartType(chartType)
        .build()
        .inject(this)
}
