/*
 * Holds new broker account settings: whether trades are received, the maximum open lots and the
 * beginner flag.
 */
package com.privitec.model

data class UpdateBrokerAccountSettings(
    val receiveTrades: Boolean,
    val maxOpenLots: BrokerMaxOpenLots,
    val beginner: Boolean
)
