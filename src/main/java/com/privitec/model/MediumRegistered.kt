/*
 * Holds one channel's identifier, whether it is registered, and an enabled flag that can be
 * changed.
 */
package com.privitec.model

data class MediumRegistered(
    val identifier: String,
    var enabled: Boolean,
    val registered: Boolean
)
