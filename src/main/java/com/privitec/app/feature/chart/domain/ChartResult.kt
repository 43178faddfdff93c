/*
 * Result of building a dashboard chart: either the finished AFreeChart, or the Throwable that
 * stopped it.
 */
package com.privitec.app.feature.chart.domain

import org.afree.chart.AFreeChart

sealed class ChartResult {
    sealed class Dashboard {
        class Success(val chart: AFreeChart) : Dashboard()
        class Error(val error: Throwable) : Dashboard()
    }
}
