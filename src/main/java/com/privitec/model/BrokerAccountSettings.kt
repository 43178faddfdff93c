/*
 * Immutable bundle of a broker account's trade, lot, leverage, beginner and timezone settings.
 */
package com.privitec.model

import java.util.SimpleTimeZone

data class BrokerAccountSettings(
    val receiveTrades: Boolean,
    val maxOpenLots: BrokerMaxOpenLots,
    val leverages: Leverages,
    val beginner: Boolean,
    val timezone: SimpleTimeZone
)
