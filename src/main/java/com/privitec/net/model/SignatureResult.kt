/*
 * All four fields are nullable, so readers must check signature and payment values.
 */
package com.privitec.net.model

data class SignatureResult(
    val signature: String?,
    val payment_amount: Double?,
    val payment_currency: String?,
    val project_id: Int?,
)
