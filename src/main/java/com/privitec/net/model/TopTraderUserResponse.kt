/*
 * Holds one flag telling whether the user follows the trader.
 */
package com.privitec.net.model

data class TopTraderUserResponse(
    val following: Boolean
)
