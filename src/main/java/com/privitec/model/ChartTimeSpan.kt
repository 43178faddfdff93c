/*
 * Lists chart time granularities, with NONE meaning no span.
 */
package com.privitec.model

enum class ChartTimeSpan {
    DAILY,
    MONTHLY,
    STATS,
    NONE
}
