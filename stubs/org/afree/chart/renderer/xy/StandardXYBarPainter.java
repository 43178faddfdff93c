// Stand-in for org.afree.chart.renderer.xy.StandardXYBarPainter (AFreeChart, not served): plain flat bars.
package org.afree.chart.renderer.xy;

public class StandardXYBarPainter {
}
