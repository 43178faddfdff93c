/*
 * Integer constants for trade limits; zero is the no-limit sentinel that MaxOpenTrades reads.
 */
package com.privitec.model

const val MaxOpenTradesNoLimit: Int = 0
const val MaxOpenTradesValue: Int = 100
