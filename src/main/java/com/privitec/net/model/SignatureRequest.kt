/*
 * Couples a broker id with one SignatureParameters set in a single request.
 */
package com.privitec.net.model

data class SignatureRequest(
    val brokerId: Int,
    val parameters: SignatureParameters
)
