package zulu.trade.charts.models;

import java.util.ArrayList;

/**
 * name and value are parallel lists, one entry per slice.
 */
public class ChartPieModel {
    public ArrayList<String> name = new ArrayList<>();
    public ArrayList<Double> value = new ArrayList<>();
}
