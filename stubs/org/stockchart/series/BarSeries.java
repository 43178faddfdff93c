// Stand-in for org.stockchart.series.BarSeries (StockChartView, not served): bars in the appearance's fill colour.
package org.stockchart.series;

import org.stockchart.points.BarPoint;

public class BarSeries extends AbstractSeries<BarPoint> {
}
