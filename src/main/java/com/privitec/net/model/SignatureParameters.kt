/*
 * Groups payment amount, currency and ids; hide_saved_wallets is an Int, not a Boolean.
 */
package com.privitec.net.model

data class SignatureParameters(
    val hide_saved_wallets: Int,
    val language_code: String,
    val project_id: Int,
    val payment_id: Int,
    val payment_amount: Double,
    val payment_currency: String
)
