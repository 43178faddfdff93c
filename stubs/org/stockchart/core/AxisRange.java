// Stand-in for org.stockchart.core.AxisRange (StockChartView, not served): an axis' values; the view always shows
// the whole data range here, so panning and zooming settings are kept but not applied.
package org.stockchart.core;

public class AxisRange {

    public enum ViewValues { SCROLL_TO_LAST }

    private double maxValue = Double.NaN;
    private double minValue = Double.NaN;
    double autoMax = 1;
    double autoMin = 0;

    public void setMovable(boolean movable) {
    }

    public void setZoomable(boolean zoomable) {
    }

    public void setMaxMinViewLength(double maxLength, double minLength) {
    }

    public void setViewValues(ViewValues viewValues) {
    }

    public void setMaxMinValues(double maxValue, double minValue) {
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    void setAutoValues(double min, double max) {
        autoMin = min;
        autoMax = max;
    }

    public double getMinOrAutoValue() {
        return Double.isNaN(minValue) ? autoMin : minValue;
    }

    public double getMaxOrAutoValue() {
        return Double.isNaN(maxValue) ? autoMax : maxValue;
    }

    /** The length of the shown range. */
    public double getLength() {
        return autoMax - autoMin;
    }
}
