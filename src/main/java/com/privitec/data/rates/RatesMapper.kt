package com.privitec.data.rates

import com.privitec.model.Rate
import com.privitec.net.model.RateResponse

/**
 * Converts a map of rate responses from the API into a Map of Rate models.
 *
 * @return this map of rate responses converted to a map of rate models
 */
fun Map<String, RateResponse>.toRatesMap(): Map<String, Rate> {
    // Keys are kept unchanged; only the values are converted.
    return mapValues { it.value.toRate() }
}

/**
 * Converts a rate response from the API to a rate domain model.
 * @return this rate response converted to a rate model
 */
fun RateResponse.toRate(): Rate {
    // Arguments are positional and must follow Rate's order: currency, buy price, sell price.
    return Rate(currency, buyPrice, sellPrice)
}
