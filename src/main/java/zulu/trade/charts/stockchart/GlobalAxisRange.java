package zulu.trade.charts.stockchart;

import org.stockchart.core.AxisRange;

import zulu.trade.charts.utils.ChartUtils;

/**
 * chart axis : maps values of the current view range onto the full max/min value range
 */
public class GlobalAxisRange  extends AxisRange {

    /**
     * NaN until setMaxMinValues runs, so getGlobalValue returns values based on NaN bounds before
     * then.
     */
    private double fMinValue = Double.NaN;
    private double fMaxValue = Double.NaN;

    public GlobalAxisRange() {
        super();
    }

    @Override
    public void setMaxMinValues(double maxVal, double minVal) {
        this.fMaxValue = maxVal;
        this.fMinValue = minVal;

        super.setMaxMinValues(maxVal, minVal);
    }

    public double getGlobalValue(double value) {
        return ChartUtils.convertRange(value, getMinOrAutoValue(), getMaxOrAutoValue(), fMinValue, fMaxValue);
    }
}
