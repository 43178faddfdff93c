/*
 * Lists the chart periods with their length in days, and maps a day count back to a period.
 */
package com.privitec.app.feature.chart.domain

enum class ChartPeriod(val days: Int) {
    DAY(1),
    WEEK(7),
    MONTH(30),
    QUARTER(90),
    HALF_YEAR(180),
    YEAR(365),
    /**
     * ALL's 10000 days serves as a look-back long enough to cover all history.
     */
    ALL(10000);

    companion object {
        @JvmStatic
        fun valueOf(days: Int): ChartPeriod {
            return when {
                days == DAY.days -> DAY
                days == WEEK.days -> WEEK
                days == MONTH.days -> MONTH
                days == QUARTER.days -> QUARTER
                days == HALF_YEAR.days -> HALF_YEAR
                days == YEAR.days -> YEAR
                else -> ALL
            }
        }
    }
}
