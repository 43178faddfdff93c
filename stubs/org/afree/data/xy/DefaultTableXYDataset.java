// Stand-in for org.afree.data.xy.DefaultTableXYDataset (AFreeChart, not served): XYSeries with a bar interval.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class DefaultTableXYDataset implements XYDataset {

    private final List<XYSeries> series = new ArrayList<>();
    private double intervalPositionFactor = 0.5;
    private double intervalWidth = 1.0;

    /**
     * Series are added as they are, unlike AFreeChart, which rejects series allowing duplicate x
     * values and pads every series to share the same x values.
     */
    public void addSeries(XYSeries s) {
        series.add(s);
    }

    public void setIntervalPositionFactor(double intervalPositionFactor) {
        this.intervalPositionFactor = intervalPositionFactor;
    }

    public double getIntervalPositionFactor() {
        return intervalPositionFactor;
    }

    public void setIntervalWidth(double intervalWidth) {
        this.intervalWidth = intervalWidth;
    }

    public double getIntervalWidth() {
        return intervalWidth;
    }

    @Override
    public int getSeriesCount() {
        return series.size();
    }

    @Override
    public String getSeriesKey(int s) {
        return series.get(s).getKey();
    }

    @Override
    public int getItemCount(int s) {
        return series.get(s).getItemCount();
    }

    @Override
    public double getXValue(int s, int item) {
        return series.get(s).getX(item);
    }

    @Override
    public double getYValue(int s, int item) {
        return series.get(s).getY(item);
    }
}
