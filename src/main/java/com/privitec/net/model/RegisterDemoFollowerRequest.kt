/*
 * Immutable holder of a starting balance, base currency, leverage as a String, and beginner flag.
 */
package com.privitec.net.model

data class RegisterDemoFollowerRequest(
    val balance: Int,
    val baseCurrency: String,
    val leverage: String,
    val beginner: Boolean
)
