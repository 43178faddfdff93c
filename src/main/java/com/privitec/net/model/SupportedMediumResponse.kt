/*
 * Describes one medium; enabled is its only mutable field, and the others stay fixed.
 */
package com.privitec.net.model

data class SupportedMediumResponse(
    val medium: String,
    var enabled: Boolean,
    val readOnly: Boolean,
)
