// Stand-in for org.stockchart.core.Line (StockChartView, not served): a value on one axis side, drawn by subclasses.
package org.stockchart.core;

public class Line {

    private final Appearance appearance = new Appearance();
    private double value;
    private Axis.Side axisSide = Axis.Side.LEFT;

    public Line() {
    }

    public Line(double value, Axis.Side axisSide) {
        this.value = value;
        this.axisSide = axisSide;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Axis.Side getAxisSide() {
        return axisSide;
    }

    public void setAxisSide(Axis.Side axisSide) {
        this.axisSide = axisSide;
    }

    public Appearance getAppearance() {
        return appearance;
    }
}
