// Stand-in for org.afree.chart.axis.DateAxis (AFreeChart, not served): a value axis of epoch milliseconds shown as dates.
package org.afree.chart.axis;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateAxis extends ValueAxis {

    private DateFormat dateFormatOverride = new SimpleDateFormat("dd MMM", Locale.getDefault());

    public void setDateFormatOverride(DateFormat dateFormatOverride) {
        this.dateFormatOverride = dateFormatOverride;
    }

    /** Five ticks, four equal steps over the range. */
    @Override
    public List<Double> ticks() {
        List<Double> ticks = new ArrayList<>();
        for (int i = 0; i <= 4; i++) ticks.add(getLowerBound() + (getUpperBound() - getLowerBound()) * i / 4);
        return ticks;
    }

    @Override
    public String tickLabel(double value) {
        return dateFormatOverride.format(new Date((long) value));
    }
}
