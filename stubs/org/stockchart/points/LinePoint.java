// Stand-in for org.stockchart.points.LinePoint (StockChartView, not served): one value.
package org.stockchart.points;

public class LinePoint extends AbstractPoint {

    public LinePoint(double value) {
        super(new double[]{value});
    }

    public double getValue() {
        return getValueAt(0);
    }
}
