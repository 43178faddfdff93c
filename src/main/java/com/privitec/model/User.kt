/*
 * Holds a user's account identifiers, base-currency details, precision and platform flags as
 * read-only values.
 */
package com.privitec.model

/**
 * All fifteen properties are required, and the generated equals compares every one.
 */
data class User(
    val username: String,
    val zuluAccountId: Int,
    val brokerAccountId: Int,
    val feedGroupId: Int,
    val flavorId: Int,
    val baseCurrency: String,
    val baseCurrencySymbol: String,
    val baseCurrencyId: Int,
    val calculateMargin: Boolean,
    val isMT4: Boolean,
    val supportCombosPlus: Boolean,
    val precision: Int,
    val isFollower: Boolean,
    val isLive: Boolean,
    val pricingSchemeId: Int
)
