/*
 * Moshi binds each numeric JSON key to its own TimeFrame property through the @Json name, not the
 * Kotlin property name. Every property is nullable, so any period's entry may be absent.
 */
package com.privitec.net.model

import com.squareup.moshi.Json

data class TimeFrameStats(
    @Json(name = "1")
    val timeFrame1: TimeFrame?,
    @Json(name = "3")
    val timeFrame3: TimeFrame?,
    @Json(name = "7")
    val timeFrame7: TimeFrame?,
    @Json(name = "30")
    val timeFrame30: TimeFrame?,
    @Json(name = "90")
    val timeFrame90: TimeFrame?,
    @Json(name = "180")
    val timeFrame180: TimeFrame?,
    @Json(name = "365")
    val timeFrame365: TimeFrame?,
    @Json(name = "540")
    val timeFrame540: TimeFrame?,
    @Json(name = "10000")
    val timeFrame1000: TimeFrame?
)
