// Stand-in for org.stockchart.series.StockSeries (StockChartView, not served): candles coloured by rise or fall.
package org.stockchart.series;

import org.stockchart.core.Appearance;
import org.stockchart.points.StockPoint;

public class StockSeries extends AbstractSeries<StockPoint> {

    private final Appearance riseAppearance = new Appearance();
    private final Appearance fallAppearance = new Appearance();

    public Appearance getRiseAppearance() {
        return riseAppearance;
    }

    public Appearance getFallAppearance() {
        return fallAppearance;
    }
}
