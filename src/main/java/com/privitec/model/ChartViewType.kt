/*
 * Describes each statistics chart view as a fixed triple: the chart series to fetch, the time span
 * they cover and how they are drawn. Pips and money variants of the same view differ only in their
 * ChartType list. The companion valueOf turns an integer old chart type plus an integer metric
 * into one of these views. This lets callers holding the older numeric model reach the enum.
 */
package com.privitec.model

/**
 * Depending on the statistics chart type we need to visualize different charts with different
 * data. Each view type holds the chart types, the time span and the graph type to show.
 */
enum class ChartViewType(
    val chartTypes: List<ChartType>,
    val timeSpan: ChartTimeSpan,
    val graphType: ChartGraphType
) {
    PROFIT_MONEY(
        listOf(ChartType.TOTAL_PROFIT_MONEY),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    PROFIT_PIPS(
        listOf(ChartType.TOTAL_PROFIT),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    PROFIT_ROI(
        listOf(ChartType.TOTAL_PROFIT_ROI),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    /**
     * Both unrealized views pair a total series with an open series, drawn as monthly bars; the
     * money twin below swaps in the money series.
     */
    UNREALIZED_PNL_PIPS(
        listOf(ChartType.TOTAL_PROFIT, ChartType.OPEN_PROFIT),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    UNREALIZED_PNL_MONEY(
        listOf(ChartType.TOTAL_PROFIT_MONEY, ChartType.OPEN_PROFIT_MONEY),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    CLOSED_TRADES_ONLY_PIPS(
        listOf(ChartType.CLOSED_PROFIT),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    CLOSED_TRADES_ONLY_MONEY(
        listOf(ChartType.CLOSED_PROFIT_MONEY),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    /**
     * The same BREAK_EVEN_TRADES series is shared by both the pips and money trade volume lists.
     */
    TRADE_VOLUME_PIPS(
        listOf(
            ChartType.TOTAL_PROFIT,
            ChartType.OPEN_PROFIT,
            ChartType.BREAK_EVEN_TRADES
        ),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    TRADE_VOLUME_MONEY(
        listOf(
            ChartType.TOTAL_PROFIT_MONEY,
            ChartType.OPEN_PROFIT_MONEY,
            ChartType.BREAK_EVEN_TRADES
        ),
        ChartTimeSpan.MONTHLY,
        ChartGraphType.BAR
    ),
    BY_PAIR_PIPS(
        listOf(ChartType.CURRENCY_CLOSED_PROFIT),
        ChartTimeSpan.STATS,
        ChartGraphType.BAR
    ),
    BY_PAIR_MONEY(
        listOf(ChartType.CURRENCY_CLOSED_PROFIT_MONEY),
        ChartTimeSpan.STATS,
        ChartGraphType.BAR
    ),
    BEST_WORST(
        listOf(ChartType.BEST_TRADE, ChartType.WORST_TRADE),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    /**
     * RANKING and SLIPPAGE are the only views using ChartTimeSpan.NONE.
     */
    RANKING(
        listOf(ChartType.RANKING),
        ChartTimeSpan.NONE,
        ChartGraphType.MULTILINE
    ),
    PAIRS(
        listOf(ChartType.CURRENCY_COUNT),
        ChartTimeSpan.STATS,
        ChartGraphType.PIE
    ),
    TRADING_TIMEZONE(
        listOf(ChartType.CURRENCY_TIMEZONE),
        ChartTimeSpan.STATS,
        ChartGraphType.PIE
    ),
    /**
     * Drawdown overlays total against closed profit on a daily multiline chart.
     */
    DRAWDOWN_PIPS(
        listOf(ChartType.TOTAL_PROFIT, ChartType.CLOSED_PROFIT),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    DRAWDOWN_MONEY(
        listOf(ChartType.TOTAL_PROFIT_MONEY, ChartType.CLOSED_PROFIT_MONEY),
        ChartTimeSpan.DAILY,
        ChartGraphType.MULTILINE
    ),
    SLIPPAGE(
        listOf(ChartType.SLIPPAGE),
        ChartTimeSpan.NONE,
        ChartGraphType.BAR
    );

    /**
     * The two-Int valueOf overloads the enum's generated valueOf(String), so calls resolve by
     * argument types.
     */
    companion object {
        /**
         * Maps an old chart model type and a metric to the matching chart view type
         *
         * @param metric the selected metric
         * @param chartModelOldType The chart model old type
         *
         * @return the matching chart view type, [PROFIT_MONEY] when nothing matches
         */
        fun valueOf(
            metric: Int, chartModelOldType: Int
        ): ChartViewType = when {
            // Branches are tried top to bottom, so each metric-specific case must stay above its
            // type's catch-all. Metric 1 picks pips, and metric 2 picks ROI only for type 0.
            // Example: metric 2 with old type 1 skips every earlier branch and lands on
            // TRADE_VOLUME_MONEY.
            chartModelOldType == 0 && metric == 1 -> PROFIT_PIPS
            chartModelOldType == 0 && metric == 2 -> PROFIT_ROI
            chartModelOldType == 0 -> PROFIT_MONEY
            chartModelOldType == 1 && metric == 1 -> TRADE_VOLUME_PIPS
            chartModelOldType == 1 -> TRADE_VOLUME_MONEY
            chartModelOldType == 2 && metric == 1 -> CLOSED_TRADES_ONLY_PIPS
            chartModelOldType == 2 -> CLOSED_TRADES_ONLY_MONEY
            chartModelOldType == 3 && metric == 1 -> UNREALIZED_PNL_PIPS
            chartModelOldType == 3 -> UNREALIZED_PNL_MONEY
            // Old types 4 to 7 and 9 ignore the metric entirely.
            chartModelOldType == 4 -> BEST_WORST
            chartModelOldType == 5 -> RANKING
            chartModelOldType == 6 -> PAIRS
            chartModelOldType == 7 -> TRADING_TIMEZONE
            chartModelOldType == 8 && metric == 1 -> DRAWDOWN_PIPS
            chartModelOldType == 8 -> DRAWDOWN_MONEY
            chartModelOldType == 9 -> SLIPPAGE
            chartModelOldType == 10 && metric == 1 -> BY_PAIR_PIPS
            // Any old type outside 0 to 10, such as 11 or -1, reaches the else and yields
            // PROFIT_MONEY.
            chartModelOldType == 10 -> BY_PAIR_MONEY
            else -> PROFIT_MONEY
        }
    }
}
