/*
 * Lists the columns the performance search can sort by; the constant names are written and read as
 * JSON text, so renaming one changes the wire format.
 */
package com.privitec.controller.models.performance;

public enum PerformanceFiltersSortColumn
{
    Ranking,
    WinningTradesPercent,
    TradingWeeks,
    Followers,
    AmountFollowing,
    ROI,
    ProfitPips,
    Trades,
    AveragePipsPerTrade,
    MaxDrawDownPercent,
    OverallDrawDownPips,
    MaxOpenTrades,
    Rating,
    NetPnl,
    AvgBetPerTrade,
    AveragePositionSeconds,
    MinRequiredCapital,
    WorstPosition,
    BestPosition,
    LiveInvestorsProfit,
    Balance,
    Leverage,
    OverallDrawDownPercentage,
    WinningTrades,
    None
}
