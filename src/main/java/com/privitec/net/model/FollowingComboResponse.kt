/*
 * Describes a followed combo with its risk settings, capital protection and member providers.
 */
package com.privitec.net.model

data class FollowingComboResponse(
    val id: Int,
    val name: String,
    val riskAppetite: String,
    val capitalProtectionAmount: Double,
    val calculationMethod: String,
    val providers: List<FollowingComboTraderResponse>,
)
