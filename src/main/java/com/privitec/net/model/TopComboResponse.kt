/*
 * Describes one combo and its provider ids; the converted amount and currency symbol may be null.
 */
package com.privitec.net.model

data class TopComboResponse(

    val comboId: Int,
    val comboName: String,
    val description: String,
    val managed: Boolean,
    val providerIds: List<Int>,
    val propertyMinAmount: Double,
    val convertedPropertyMinAmount: Double?,
    val currencySymbol: String?,
    val weeks: Int
)
