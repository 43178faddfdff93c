package zulu.trade.charts.models;

import java.util.ArrayList;

/**
 * Bar chart: x holds one label per bar position, set one list of values per series.
 */
public class ChartBarModel extends CacheableChartModel {
    public ArrayList<String> x = new ArrayList<>();
    public ArrayList<ChartBarSetModel> set = new ArrayList<>();
    public boolean isStacked = false;
}
