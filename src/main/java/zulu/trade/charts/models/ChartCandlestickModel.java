package zulu.trade.charts.models;

import java.util.ArrayList;

import org.stockchart.points.BarPoint;
import org.stockchart.points.StockPoint;

/**
 * Candles and their volumes, paired by index; each point's ID is its time in milliseconds. now is
 * the close of the newest candle.
 */
public class ChartCandlestickModel {
    public int digits;
    public double now = Double.NaN;
    public ArrayList<StockPoint> candlesticks = new ArrayList<>();
    public ArrayList<BarPoint> volume = new ArrayList<>();

    public void addPoint(long time, double open, double high, double low, double close) {
        StockPoint point = new StockPoint(open, high, low, close);
        point.setID(time);
        candlesticks.add(point);
        now = close;
    }

    public void addVolume(long time, double value) {
        // Value 0 is the bar's base and value 1 its top.
        BarPoint point = new BarPoint(0, value);
        point.setID(time);
        volume.add(point);
    }
}
