/*
 * Immutable record pairing a signature string with an amount, a currency and a project id.
 */
package com.privitec.model

data class Signature(
        val signature: String,
        val amount: Double,
        val currency: String,
        val projectId: Int
)
