/*
 * Holds a broker's nullable deposit-funds URL as a value type.
 */
package com.privitec.model

data class Broker(
        val depositFundsUrl: String?
)
