// Stand-in for org.afree.data.xy.XYDataset (AFreeChart, not served): series of x/y values.
package org.afree.data.xy;

public interface XYDataset {

    int getSeriesCount();

    String getSeriesKey(int series);

    int getItemCount(int series);

    double getXValue(int series, int item);

    double getYValue(int series, int item);
}
