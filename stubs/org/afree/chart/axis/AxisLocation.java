// Stand-in for org.afree.chart.axis.AxisLocation (AFreeChart, not served).
package org.afree.chart.axis;

public enum AxisLocation { TOP_OR_LEFT, BOTTOM_OR_LEFT }
