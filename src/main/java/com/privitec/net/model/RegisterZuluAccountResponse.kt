/*
 * Carries a single integer, zuluAccountId, with data-class equality and copy.
 */
package com.privitec.net.model

data class RegisterZuluAccountResponse(
    val zuluAccountId: Int
)
