// Stand-in for org.afree.data.time.TimeSeries (AFreeChart, not served): values by minute, kept in time order.
package org.afree.data.time;

import java.util.ArrayList;
import java.util.List;

public class TimeSeries {

    private final String key;
    private final List<Long> times = new ArrayList<>();
    private final List<Double> values = new ArrayList<>();

    public TimeSeries(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * No change event goes to listeners, unlike AFreeChart, where adding or updating notifies the
     * dataset.
     */
    public void addOrUpdate(Minute period, double value) {
        long time = period.getFirstMillisecond();
        int index = 0;
        while (index < times.size() && times.get(index) < time) index++;
        if (index < times.size() && times.get(index) == time) {
            values.set(index, value);
        } else {
            times.add(index, time);
            values.add(index, value);
        }
    }

    public void update(int index, Number value) {
        values.set(index, value.doubleValue());
    }

    public int getItemCount() {
        return times.size();
    }

    public long getTime(int index) {
        return times.get(index);
    }

    public double getValue(int index) {
        return values.get(index);
    }
}
