// Stand-in for org.stockchart.series.SeriesBase (StockChartView, not served): a named series of points placed by
// index (plus an index offset) along the x axis.
package org.stockchart.series;

import org.stockchart.core.Appearance;
import org.stockchart.core.Axis;
import org.stockchart.points.AbstractPoint;

public abstract class SeriesBase {

    private final Appearance appearance = new Appearance();
    private String name;
    private Axis.Side yAxisSide = Axis.Side.LEFT;
    private int indexOffset;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public Axis.Side getYAxisSide() {
        return yAxisSide;
    }

    public void setYAxisSide(Axis.Side yAxisSide) {
        this.yAxisSide = yAxisSide;
    }

    public int getIndexOffset() {
        return indexOffset;
    }

    public void setIndexOffset(int indexOffset) {
        this.indexOffset = indexOffset;
    }

    /** The last value is shown by the app's own line here. */
    public void setLastValue(double value) {
    }

    public int convertToArrayIndex(double x) {
        return (int) Math.round(x) - indexOffset;
    }

    public abstract int getPointCount();

    public abstract AbstractPoint getPointAt(int index);
}
