// Stand-in for org.afree.chart.axis.TickUnits (AFreeChart, not served): tick units to choose from.
package org.afree.chart.axis;

import java.util.ArrayList;
import java.util.List;

public class TickUnits implements TickUnitSource {

    private final List<NumberTickUnit> units = new ArrayList<>();

    public void add(NumberTickUnit unit) {
        units.add(unit);
    }

    /**
     * Returns null when no unit is large enough. AFreeChart returns its largest unit instead.
     */
    @Override
    public NumberTickUnit getCeilingTickUnit(double size) {
        NumberTickUnit best = null;
        for (NumberTickUnit unit : units) {
            if (unit.getSize() > 0 && unit.getSize() >= size && (best == null || unit.getSize() < best.getSize())) best = unit;
        }
        return best;
    }
}
