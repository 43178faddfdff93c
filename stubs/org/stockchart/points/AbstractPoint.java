// Stand-in for org.stockchart.points.AbstractPoint (StockChartView, not served): the values of one chart point with
// an id (the app keeps epoch milliseconds there).
package org.stockchart.points;

public abstract class AbstractPoint {

    private double[] values;
    private Object id;
    private boolean visible = true;

    protected AbstractPoint(int valueCount) {
        values = new double[valueCount];
    }

    protected AbstractPoint(double[] values) {
        this.values = values.clone();
    }

    public double getValueAt(int index) {
        return values[index];
    }

    public void setValueAt(int index, double value) {
        values[index] = value;
    }

    public void setValues(double... values) {
        this.values = values.clone();
    }

    public Object getID() {
        return id;
    }

    public void setID(Object id) {
        this.id = id;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public double getMin() {
        double min = Double.NaN;
        for (double v : values) if (Double.isNaN(min) || v < min) min = v;
        return min;
    }

    public double getMax() {
        double max = Double.NaN;
        for (double v : values) if (Double.isNaN(max) || v > max) max = v;
        return max;
    }
}
