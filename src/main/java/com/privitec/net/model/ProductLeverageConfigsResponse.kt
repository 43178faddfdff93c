/*
 * Immutable value holder for one leverage configuration, whose leverageValue may be null.
 */
package com.privitec.net.model

data class ProductLeverageConfigsResponse(
    val name: String,
    val appearAs: String,
    val description: String,
    val leverageValue: Int?,
    val products: List<String>
)
