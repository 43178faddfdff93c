/*
 * Carries a nullable identifier and two separate flags, enabled and registered, which may vary
 * independently.
 */
package com.privitec.net.model

data class MediumRegisteredResponse(
    val identifier: String?,
    val enabled: Boolean,
    val registered: Boolean
)
