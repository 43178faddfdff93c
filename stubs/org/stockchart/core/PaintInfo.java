// Stand-in for org.stockchart.core.PaintInfo (StockChartView, not served): maps values of the loaded axis to paint
// coordinates (x absolute, y from the area top).
package org.stockchart.core;

public class PaintInfo {

    private Axis axis;

    public void loadFrom(Axis axis) {
        this.axis = axis;
    }

    public float get(double value) {
        return axis.paintCoordinate(value);
    }
}
