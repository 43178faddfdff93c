// Stand-in for org.afree.chart.renderer.xy.StackedXYBarRenderer (AFreeChart, not served): series' bars stacked.
package org.afree.chart.renderer.xy;

public class StackedXYBarRenderer extends XYBarRenderer {

    public StackedXYBarRenderer() {
        super(true);
    }
}
