/*
 * Risk appetite is fixed at construction, while equity defaults to null and, being a var, can be
 * set later.
 */
package com.privitec.net.model

data class TraderCombosRequest(
    val riskAppetite: String,
    var equity: Double? = null
)
