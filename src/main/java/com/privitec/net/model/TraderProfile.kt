/*
 * Wraps a single non-null name string.
 */
package com.privitec.net.model

data class TraderProfile(
    val name: String
)
