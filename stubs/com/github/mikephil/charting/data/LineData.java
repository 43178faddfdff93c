// Stand-in for com.github.mikephil.charting.data.LineData (MPAndroidChart 3.1, not served): the data sets of a chart.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Values are never drawn at the points here. */
    public void setDrawValues(boolean enabled) {
    }
}
