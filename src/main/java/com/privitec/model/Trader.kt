/*
 * Contract for any type that exposes a trader's identifier and name.
 */
package com.privitec.model

interface Trader {
    val traderId: TraderId
    val traderName: String
}
