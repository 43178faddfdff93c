/*
 * Holds one named, coloured bar series whose y values align with the bar labels.
 */
package zulu.trade.charts.models;

import java.util.ArrayList;

public class ChartBarSetModel {
    public String name;
    public String color;
    public ArrayList<Double> y = new ArrayList<>();
}
