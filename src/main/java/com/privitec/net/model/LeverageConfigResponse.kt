/*
 * A leverage configuration with an id and a name, flagged as account-based or instrument-based.
 */
package com.privitec.net.model

data class LeverageConfigResponse(
    val id: String,
    val name: String,
    val accountBased: Boolean,
    val instrumentBased: Boolean
)
