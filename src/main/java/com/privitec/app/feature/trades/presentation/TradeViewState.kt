/*
 * Display-ready trade row: preformatted strings and styled spans, plus the source Trade and its
 * ticket.
 */
package com.privitec.app.feature.trades.presentation

import android.text.Spannable
import com.privitec.model.Trade

/**
 * Ticket and trade are open so subclasses such as Position can override them as data-class fields.
 */
sealed class TradeViewState(open val ticket: String, open val trade: Trade) : TradeItemViewState {
    data class Position(
        val currency: String,
        val open:String,
        val current:String,
        val profit: Spannable,
        val pips: Spannable,
        val lots:String,
        val interest:String,
        val showInterest: Boolean,
        val margin:String,
        val showMargin: Boolean,
        override val ticket: String,
        override val trade: Trade
    ) : TradeViewState(ticket, trade)
}
