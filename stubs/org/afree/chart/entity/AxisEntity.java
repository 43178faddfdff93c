// Stand-in for org.afree.chart.entity.AxisEntity (AFreeChart, not served): the data area an axis maps onto.
package org.afree.chart.entity;

import org.afree.graphics.geom.RectShape;

public class AxisEntity extends ChartEntity {

    public AxisEntity(RectShape area) {
        super(area);
    }
}
