/*
 * Enumerates chart metrics: profit totals, trade outcome counts, currency breakdowns, best and
 * worst trades, ranking, drawdown and slippage, with several having a _MONEY sibling.
 */
package com.privitec.model

enum class ChartType {
    TOTAL_PROFIT,
    TOTAL_PROFIT_MONEY,
    TOTAL_PROFIT_ROI,
    OPEN_PROFIT,
    OPEN_PROFIT_MONEY,
    CLOSED_PROFIT,
    CLOSED_PROFIT_MONEY,
    WIN_TRADES,
    LOSE_TRADES,
    BREAK_EVEN_TRADES,
    CURRENCY_CLOSED_PROFIT,
    CURRENCY_CLOSED_PROFIT_MONEY,
    BEST_TRADE,
    WORST_TRADE,
    RANKING,
    CURRENCY_COUNT,
    CURRENCY_TIMEZONE,
    DRAWDOWN_DAILY,
    DRAWDOWN_DAILY_MONEY,
    SLIPPAGE
}
