// Stand-in for org.afree.chart.plot.PlotOrientation (AFreeChart, not served).
package org.afree.chart.plot;

public enum PlotOrientation { HORIZONTAL, VERTICAL }
