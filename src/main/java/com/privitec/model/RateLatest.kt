/*
 * Holds buy and sell prices keyed by an integer currency id and implements no interface.
 */
package com.privitec.model

data class RateLatest(
    val currencyId: Int,

    val buyPrice: Double,

    val sellPrice: Double
)
