// Stand-in for org.afree.chart.ChartRenderingInfo (AFreeChart, not served): what the last draw laid out.
package org.afree.chart;

import org.afree.chart.entity.EntityCollection;
import org.afree.chart.plot.PlotRenderingInfo;

public class ChartRenderingInfo {

    private final EntityCollection entityCollection = new EntityCollection();

    public EntityCollection getEntityCollection() {
        return entityCollection;
    }

    public PlotRenderingInfo getPlotInfo() {
        return new PlotRenderingInfo(this);
    }
}
