/*
 * Immutable holder of broker and pricing scheme ids, where existingBrokerAccountUsername and
 * pendingBaPassword may be null.
 */
package com.privitec.net.model

data class RegisterLiveFollowerRequest(
    val brokerId: Int,
    val existingBrokerAccountUsername: String?,
    val pendingBaPassword: String?,
    val pricingSchemeId: Int
)
