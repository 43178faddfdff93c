/*
 * Wraps the single string paramsFromMobile, with the equality and copy that every data class gets.
 */
package com.privitec.net.model

data class ParamsFromMobileRequest(
    val paramsFromMobile: String
)
