/*
 * Wraps the returned transaction id, which may be null.
 */
package com.privitec.net.model

data class WeldazaTransactionIdResponse(
    val id: Int?
)
