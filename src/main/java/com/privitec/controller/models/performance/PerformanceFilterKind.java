/*
 * Names each filter shape. The constant name is what toJson writes and what valueOf reads back.
 */
package com.privitec.controller.models.performance;

public enum PerformanceFilterKind {
    Text,
    Boolean,
    Range,
    Selection,
    MaxOpenTrades,
    ProviderSlippage,
    WinPercent,
    /**
     * Filters of this kind are dropped when PerformanceFiltersModel parses its list.
     */
    Combos
}
