/*
 * Carries an old and a new identifier as two required, non-null strings.
 */
package com.privitec.net.model

data class MediumUpdateRequest(
    val oldIdentifier: String,
    val newIdentifier: String
)
