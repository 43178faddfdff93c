// Stand-in for org.afree.data.time.Minute (AFreeChart, not served): the minute a date falls in.
package org.afree.data.time;

import java.util.Date;

public class Minute {

    private final long firstMillisecond;

    public Minute(Date date) {
        firstMillisecond = date.getTime() - Math.floorMod(date.getTime(), 60_000L);
    }

    public long getFirstMillisecond() {
        return firstMillisecond;
    }
}
