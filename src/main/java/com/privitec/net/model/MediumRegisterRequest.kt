/*
 * Pairs a medium identifier with integer recipient ids; mediumType is "android" unless the caller
 * passes another value.
 */
package com.privitec.net.model

data class MediumRegisterRequest(
    val mediumType: String = "android",
    val mediumIdentifier: String,
    val recipientIds: List<Int>
)
