/*
 * Same shape as the disable request: one non-null identifier string with value-based equality.
 */
package com.privitec.net.model

data class MediumEnableRequest(
    val identifier: String
)
