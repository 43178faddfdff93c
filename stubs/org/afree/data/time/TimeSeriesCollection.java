// Stand-in for org.afree.data.time.TimeSeriesCollection (AFreeChart, not served): TimeSeries as an XYDataset whose
// x values are the minutes' first milliseconds.
package org.afree.data.time;

import org.afree.data.xy.XYDataset;

import java.util.ArrayList;
import java.util.List;

public class TimeSeriesCollection implements XYDataset {

    private final List<TimeSeries> series = new ArrayList<>();

    public void addSeries(TimeSeries s) {
        series.add(s);
    }

    public TimeSeries getSeries(int index) {
        return series.get(index);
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
        return series.get(s).getTime(item);
    }

    @Override
    public double getYValue(int s, int item) {
        return series.get(s).getValue(item);
    }
}
