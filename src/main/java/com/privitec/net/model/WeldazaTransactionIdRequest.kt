package com.privitec.net.model

/**
 * Request body for an Weldaza transaction id; only brokerAccountUsername may be null.
 */
data class WeldazaTransactionIdRequest(
    val email: String,
    val brokerAccountUsername: String?,
    val brokerId: Int,
    val currencyId: Int,
    val fundTransactionTypeId: Int,
    val amount: Double
)
