/*
 * The kinds of chart that can be requested: profit and loss, or equity.
 */
package com.privitec.app.feature.chart.domain

enum class ChartType {
    PNL, EQUITY
}
