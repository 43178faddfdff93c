// Stand-in for org.stockchart.points.BarPoint (StockChartView, not served): a bar from the first value to the second.
package org.stockchart.points;

public class BarPoint extends AbstractPoint {

    public BarPoint(double from, double to) {
        super(new double[]{from, to});
    }
}
