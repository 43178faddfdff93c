/*
 * Adds nothing to XYLineAndShapeRenderer; ChartLines picks it for chartType 30.
 */
package zulu.trade.charts.afree;

import org.afree.chart.renderer.xy.XYLineAndShapeRenderer;

public class XYSPLineAndShapeRenderer extends XYLineAndShapeRenderer {}
