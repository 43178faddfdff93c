/*
 * Pairs one identifier with a list of integer recipient ids, and the type allows that list to be
 * empty.
 */
package com.privitec.net.model

data class MediumUnregisterRequest(
    val identifier: String,
    val recipientIds: List<Int>
)
