/*
 * Holds registration input; phoneNumber and utmParams are its only nullable fields, so callers may
 * leave them out.
 */
package com.privitec.net.model

data class RegisterZuluAccountRequest(
    val name: String,
    val lastName: String,
    val password: String,
    val email: String,
    val countryCode: String,
    val phoneNumber: String?,
    val privitecFlavorId: Int,
    val utmParams: String?,
    val useNewRegistrationFlow: Boolean,
    val demo: Boolean,
)
