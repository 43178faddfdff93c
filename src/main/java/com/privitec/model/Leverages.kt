/*
 * Groups an actual leverage, an optional indicative leverage and an accountBased flag.
 */
package com.privitec.model

data class Leverages(
    val actualLeverage: Int,
    val indicativeLeverage: Int?,
    val accountBased: Boolean
)
