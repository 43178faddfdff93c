// Stand-in for org.afree.chart.axis.NumberTickUnit (AFreeChart, not served): a tick step and its label format.
package org.afree.chart.axis;

import java.text.NumberFormat;

public class NumberTickUnit {

    private final double size;
    private final NumberFormat formatter;

    public NumberTickUnit(double size, NumberFormat formatter) {
        this.size = size;
        this.formatter = formatter;
    }

    public double getSize() {
        return size;
    }

    public String valueToString(double value) {
        return formatter.format(value);
    }
}
