/*
 * Currency description for backtest results: a name plus an HTML symbol.
 */
package com.privitec.net.model

data class BacktestResultBaseCurrencyResponse(
        val name: String,
        val htmlSymbol: String
)
