// Stand-in for org.afree.chart.axis.TickUnitSource (AFreeChart, not served).
package org.afree.chart.axis;

public interface TickUnitSource {

    /** The smallest unit at least this size, or null. */
    NumberTickUnit getCeilingTickUnit(double size);
}
