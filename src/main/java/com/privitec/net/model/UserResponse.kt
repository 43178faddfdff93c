/*
 * Holds one user account's details as a read-only value; properties typed with ? may be null, and
 * all the others must be given when it is built.
 */
package com.privitec.net.model

/**
 * As a data class, its equals, hashCode, toString and copy are all built from every constructor
 * property listed here.
 */
data class UserResponse(
    val zuluAccountId: Int,
    val brokerAccountId: Int?,
    val zuluAccountType: String,
    val accountType: String,
    val pricingSchemeId: Int?,
    val flavorId: Int?,
    val demo: Boolean?,
    val name: String,
    val username: String,
    val feedGroupId: Int?,
    val baseCurrencyId: Int?,
    val baseCurrencyName: String?,
    val baseCurrencySymbol: String?,
    val calculateMargin: Boolean,
    val isMt4: Boolean,
    val managedCombosEnabled: Boolean?,
    val baseCurrencyDecimalPrecisionDigits: Int?
)
