/*
 * Looks up prices and converts between currencies using a map of rates keyed by pair names.
 * currentRate picks one side of a quoted price, while conversionRate works from mid prices. It
 * first tries a direct pair in either direction; failing that, it searches through intermediate
 * currencies in a fixed priority order, recursing up to four levels and multiplying the legs.
 * Every failure comes back as NaN rather than an exception, so a missing path flows as NaN into
 * anything computed from it.
 */
package com.privitec.kokufanayo.calculation.rates

private const val CURRENCY_CONVERSION_DEPTH = 4
/**
 * Order matters here: the search tries intermediates in this order and keeps the first that works.
 * An earlier code therefore wins even when a later one would give a shorter path.
 */
private val PRIORITIZED_CUR_ARRAY = arrayOf(
    "USD", "EUR",
    "GBP", "JPY", "CHF", "CAD", "AUD", "HKD", "NZD", "XAG", "DKK", "SEK", "HUF", "MXN",
    "NOK", "PLN", "SGD", "TRY", "XAU", "ZAR"
)

/**
 * Uses sellPrice when pending and side differ, so an open buy and a pending sell read sellPrice,
 * while an open sell and a pending buy read buyPrice. An unknown pair name gives NaN.
 */
fun currentRate(
    rates: Map<String, Rate>,
    currencyName: String,
    side: Boolean,
    pending: Boolean
): Double = rates[currencyName]?.let {
    if ((pending && !side) || (!pending && side))
        it.sellPrice
    else
        it.buyPrice
} ?: Double.NaN

fun conversionRate(
    rates: Map<String, Rate>,
    sourceCurrency: String,
    targetCurrency: String
): Double = getConversionRate(sourceCurrency, targetCurrency, rates)

/**
 * An empty name on either side gives NaN, and identical names give 1.0 without touching the map.
 */
private fun getConversionRate(sourceCurrency: String, targetCurrency: String, rates: Map<String, Rate>): Double {
    if (sourceCurrency == "") return Double.NaN
    if (targetCurrency == "") return Double.NaN
    return if (sourceCurrency == targetCurrency) {
        1.0
    } else {
        getIntermediatePair(
            sourceCurrency,
            targetCurrency,
            CURRENCY_CONVERSION_DEPTH,
            PRIORITIZED_CUR_ARRAY.toSet(),
            rates
        )
    }
}

/**
 * Each call spends one level, and both legs of an intermediate hop get the remaining levels
 * separately, so the search can branch widely; at zero levels only a direct pair is accepted. For
 * example, with only EUR/USD at mid 1.10 and USD/JPY at mid 150, EUR to JPY finds no direct pair,
 * tries USD first and returns 1.10 × 150 = 165.
 */
private fun getIntermediatePair(
    sourceCurrency: String,
    targetCurrency: String,
    levelsToTest: Int,
    availableCurrencies: Set<String>,
    rates: Map<String, Rate>
): Double {
    val directConversionRate = getDirectConversionRate(sourceCurrency, targetCurrency, rates)
    return when {
        !directConversionRate.isNaN() -> directConversionRate
        levelsToTest == 0 -> Double.NaN
        else -> {
            // First intermediate currency that yields a usable rate wins
            for (currency in availableCurrencies) {
                if (currency != sourceCurrency && currency != targetCurrency) {
                    val intermediateRate = retrieveIntermediateRate(
                        sourceCurrency,
                        targetCurrency,
                        currency,
                        levelsToTest - 1,
                        availableCurrencies,
                        rates
                    )
                    if (!intermediateRate.isNaN()) {
                        return intermediateRate
                    }
                }
            }
            Double.NaN
        }
    }
}

/**
 * Keys are tried in this order: source/target with a slash, target/source with a slash and
 * inverted, then the same two without a slash. The first key present wins.
 */
private fun getDirectConversionRate(sourceCurrency: String, targetCurrency: String, rates: Map<String, Rate>) = when {
    rates["$sourceCurrency/$targetCurrency"]?.let { rateMapping(it) } != null -> rates["$sourceCurrency/$targetCurrency"]?.let { rateMapping(it) } ?: Double.NaN
    rates["$targetCurrency/$sourceCurrency"]?.let { 1 / rateMapping(it) } != null -> rates["$targetCurrency/$sourceCurrency"]?.let { 1 / rateMapping(it) } ?: Double.NaN
    rates["$sourceCurrency$targetCurrency"]?.let { rateMapping(it) } != null -> rates["$sourceCurrency$targetCurrency"]!!.let { rateMapping(it) }
    rates["$targetCurrency$sourceCurrency"]?.let { 1 / rateMapping(it) } != null -> rates["$targetCurrency$sourceCurrency"]?.let { 1 / rateMapping(it) } ?: Double.NaN
    else -> Double.NaN
}

/**
 * Mid price; for example, buy 1.1002 and sell 1.1000 give 1.1001.
 */
fun rateMapping(rate: Rate): Double = (rate.buyPrice + rate.sellPrice) / 2

private fun retrieveIntermediateRate(
    sourceCurrency: String,
    targetCurrency: String,
    intermediate: String,
    levelsToTest: Int,
    availableRates: Set<String>,
    rates: Map<String, Rate>
): Double {
    // The second leg is searched only after the first yields a rate, and if either leg fails the
    // whole hop is NaN.
    val intermediatePair1 = getIntermediatePair(sourceCurrency, intermediate, levelsToTest, availableRates, rates)
    return if (!intermediatePair1.isNaN()) {
        val intermediatePair2 = getIntermediatePair(intermediate, targetCurrency, levelsToTest, availableRates, rates)
        if (!intermediatePair2.isNaN()) {
            intermediatePair1.times(intermediatePair2)
        } else {
            Double.NaN
        }
    } else {
        Double.NaN
    }
}
