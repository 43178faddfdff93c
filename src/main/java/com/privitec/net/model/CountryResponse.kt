/*
 * Immutable value holding one country's id, name, ISO code and phone prefix.
 */
package com.privitec.net.model

data class CountryResponse(val id: Int, val name: String, val isoCode: String, val phonePrefix: String)
