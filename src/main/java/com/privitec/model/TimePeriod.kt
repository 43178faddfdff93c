/*
 * Enum of periods keyed by integer codes, which are looked up by code with NONE as the fallback.
 */
package com.privitec.model

enum class TimePeriod constructor(val value: Int) {
    NONE(0), ONE_DAY(1), THREE_DAYS(3), ONE_WEEK(7),
    ONE_MONTH(30), THREE_MONTHS(90), HALF_YEAR(180), ONE_YEAR(365),
    ONE_HALF_YEAR(540), OVERALL(10000);

    companion object {
        /**
         * Scans values() in order and takes the first match, so 30 gives ONE_MONTH and 14 gives
         * NONE.
         */
        fun valueOf(value: Int) = values().firstOrNull { it.value == value } ?: NONE
    }
}
