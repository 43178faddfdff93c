// Stand-in for org.afree.chart.entity.ChartEntity (AFreeChart, not served): an area of the drawn chart.
package org.afree.chart.entity;

import org.afree.graphics.geom.RectShape;

public class ChartEntity {

    private final RectShape area;

    public ChartEntity(RectShape area) {
        this.area = area;
    }

    public RectShape getArea() {
        return area;
    }
}
