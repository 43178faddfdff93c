/*
 * Supplies the quote currency that profit conversion turns into the base currency.
 */
package com.privitec.kokufanayo.calculation.profit

interface ProfitCurrencyPair {
    val quoteCurrency: String
}
