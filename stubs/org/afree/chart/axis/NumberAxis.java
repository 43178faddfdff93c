// Stand-in for org.afree.chart.axis.NumberAxis (AFreeChart, not served): a value axis with number labels.
package org.afree.chart.axis;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * The auto range never widens to take in zero here, unlike AFreeChart's NumberAxis, which includes
 * zero by default.
 */
public class NumberAxis extends ValueAxis {

    private TickUnitSource standardTickUnits;
    private NumberFormat numberFormatOverride;

    public void setStandardTickUnits(TickUnitSource standardTickUnits) {
        this.standardTickUnits = standardTickUnits;
    }

    public void setNumberFormatOverride(NumberFormat numberFormatOverride) {
        this.numberFormatOverride = numberFormatOverride;
    }

    @Override
    protected double tickSize() {
        NumberTickUnit unit = standardTickUnits == null ? null : standardTickUnits.getCeilingTickUnit((getUpperBound() - getLowerBound()) / 10);
        return unit != null ? unit.getSize() : super.tickSize();
    }

    @Override
    public String tickLabel(double value) {
        if (numberFormatOverride != null) return numberFormatOverride.format(value);
        NumberTickUnit unit = standardTickUnits == null ? null : standardTickUnits.getCeilingTickUnit(tickSize());
        return unit != null ? unit.valueToString(value) : new DecimalFormat("#,##0.##").format(value);
    }
}
