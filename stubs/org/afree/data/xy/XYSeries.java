// Stand-in for org.afree.data.xy.XYSeries (AFreeChart, not served): named x/y pairs in the order added.
package org.afree.data.xy;

import java.util.ArrayList;
import java.util.List;

public class XYSeries {

    private final String key;
    private final List<double[]> items = new ArrayList<>();

    /**
     * Flags ignored, unlike AFreeChart: no sorting by x, no duplicate check.
     */
    public XYSeries(String key, boolean autoSort, boolean allowDuplicateXValues) {
        this.key = key;
    }

    public void add(double x, double y) {
        items.add(new double[]{x, y});
    }

    public String getKey() {
        return key;
    }

    public int getItemCount() {
        return items.size();
    }

    public double getX(int item) {
        return items.get(item)[0];
    }

    public double getY(int item) {
        return items.get(item)[1];
    }
}
