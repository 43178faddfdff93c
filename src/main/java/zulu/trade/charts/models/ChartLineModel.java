package zulu.trade.charts.models;

import java.util.ArrayList;

import org.stockchart.points.LinePoint;

/**
 * One line of a chart. Each point's ID is its time in milliseconds and its value is y.
 */
public class ChartLineModel {
    public String name;
    public String msg;
    public String color;
    public ArrayList<LinePoint> points = new ArrayList<>();

    public void addPoint(long x, double y) {
        LinePoint point = new LinePoint(y);
        point.setID(x);
        points.add(point);
    }
}
