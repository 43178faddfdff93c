package zulu.trade.charts.models;

/**
 * Common type of the chart models kept in the memory cache.
 */
public abstract class CacheableChartModel {
}
