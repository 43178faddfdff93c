package zulu.trade.charts.models;

/**
 * One quote: trend is "up" or "down", bid and ask are kept as text.
 */
public class ChartRateModel {
    public String trend;
    public String symbol;
    public String bid;
    public String ask;
}
