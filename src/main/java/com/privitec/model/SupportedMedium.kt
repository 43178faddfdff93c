/*
 * Pairs a medium with an enabled flag that can change and a fixed read-only flag.
 */
package com.privitec.model

data class SupportedMedium(
        val medium: Medium,
        var enabled: Boolean,
        val readOnly: Boolean
)
