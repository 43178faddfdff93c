// Stand-in for org.afree.chart.plot.PlotRenderingInfo (AFreeChart, not served).
package org.afree.chart.plot;

import org.afree.chart.ChartRenderingInfo;

/**
 * Records no plot area or data area, unlike AFreeChart.
 */
public class PlotRenderingInfo {

    private final ChartRenderingInfo owner;

    public PlotRenderingInfo(ChartRenderingInfo owner) {
        this.owner = owner;
    }

    public ChartRenderingInfo getOwner() {
        return owner;
    }
}
