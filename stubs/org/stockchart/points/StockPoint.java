// Stand-in for org.stockchart.points.StockPoint (StockChartView, not served): one candle (open, high, low, close).
package org.stockchart.points;

public class StockPoint extends AbstractPoint {

    public StockPoint(double open, double high, double low, double close) {
        super(new double[]{open, high, low, close});
    }

    public double getOpen() {
        return getValueAt(0);
    }

    public double getHigh() {
        return getValueAt(1);
    }

    public void setHigh(double high) {
        setValueAt(1, high);
    }

    public double getLow() {
        return getValueAt(2);
    }

    public void setLow(double low) {
        setValueAt(2, low);
    }

    public double getClose() {
        return getValueAt(3);
    }

    public void setClose(double close) {
        setValueAt(3, close);
    }
}
