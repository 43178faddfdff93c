/*
 * Converts CountryResponse items to Country models, copying id, name, isoCode and phonePrefix
 * unchanged and keeping list order.
 */
package com.privitec.data.flavor

import com.privitec.model.Country
import com.privitec.net.model.CountryResponse

internal fun List<CountryResponse>.toCountries(): List<Country> {
    return this.map { it.toCountry() }
}

internal fun CountryResponse.toCountry(): Country {
    return Country(id = id, name = name, isoCode = isoCode, phonePrefix = phonePrefix)
}
