/*
 * Immutable country record holding id, name, ISO code and phone prefix.
 */
package com.privitec.model

data class Country(val id: Int, val name: String, val isoCode: String, val phonePrefix: String)
