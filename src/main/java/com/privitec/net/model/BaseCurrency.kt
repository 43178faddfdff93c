/*
 * Pairs a currency name with its symbol written as HTML text.
 */
package com.privitec.net.model

data class BaseCurrency(
    val name: String,
    val htmlSymbol: String
)
