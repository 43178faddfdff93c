// Stand-in for org.stockchart.series.AbstractSeries (StockChartView, not served): a series holding its points.
package org.stockchart.series;

import org.stockchart.points.AbstractPoint;

import java.util.ArrayList;

public abstract class AbstractSeries<T extends AbstractPoint> extends SeriesBase {

    private final ArrayList<T> points = new ArrayList<>();

    public ArrayList<T> getPoints() {
        return points;
    }

    @Override
    public int getPointCount() {
        return points.size();
    }

    @Override
    public T getPointAt(int index) {
        return points.get(index);
    }

    public boolean hasPoints() {
        return !points.isEmpty();
    }

    public T getFirstPoint() {
        return points.get(0);
    }

    public T getLastPoint() {
        return points.get(points.size() - 1);
    }
}
