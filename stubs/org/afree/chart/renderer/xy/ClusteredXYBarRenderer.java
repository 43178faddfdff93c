// Stand-in for org.afree.chart.renderer.xy.ClusteredXYBarRenderer (AFreeChart, not served): series' bars side by side.
package org.afree.chart.renderer.xy;

public class ClusteredXYBarRenderer extends XYBarRenderer {

    public ClusteredXYBarRenderer() {
        super(false);
    }
}
