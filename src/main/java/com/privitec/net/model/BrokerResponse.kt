/*
 * Carries a single deposit-funds URL, which may be null when absent.
 */
package com.privitec.net.model

data class BrokerResponse(
    val depositFundsUrl: String?,
)
