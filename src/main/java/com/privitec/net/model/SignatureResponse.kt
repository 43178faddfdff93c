/*
 * Wraps one non-null SignatureResult under the results field.
 */
package com.privitec.net.model

data class SignatureResponse(
    val results: SignatureResult
)
