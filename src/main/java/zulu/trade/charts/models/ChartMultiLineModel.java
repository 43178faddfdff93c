/*
 * Holds the lines of a chart drawn as several lines together.
 */
package zulu.trade.charts.models;

import java.util.ArrayList;

public class ChartMultiLineModel extends CacheableChartModel {
    public ArrayList<ChartLineModel> lines = new ArrayList<>();
}
