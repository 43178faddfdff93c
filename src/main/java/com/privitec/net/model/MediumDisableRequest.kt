/*
 * Holds one non-null identifier string; two requests with equal strings compare equal.
 */
package com.privitec.net.model

data class MediumDisableRequest(
    val identifier: String
)
