/*
 * Trader list item: id, name and a preformatted summaries string.
 */
package com.privitec.app.feature.trades.presentation

import com.privitec.model.TraderId

data class TraderItemViewState(
    val traderId: TraderId,
    val traderName: String,
    val summaries: String
) : TradeItemViewState
