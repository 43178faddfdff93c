// Stand-in for org.stockchart.series.LinearSeries (StockChartView, not served): a line in the outline colour,
// optionally with a dot at each point.
package org.stockchart.series;

import org.stockchart.core.Appearance;
import org.stockchart.points.LinePoint;

public class LinearSeries extends AbstractSeries<LinePoint> {

    private final Appearance pointAppearance = new Appearance();
    private boolean pointsVisible;
    private float pointSizeInPercents = 0.5f;

    public Appearance getPointAppearance() {
        return pointAppearance;
    }

    public boolean isPointsVisible() {
        return pointsVisible;
    }

    public void setPointsVisible(boolean pointsVisible) {
        this.pointsVisible = pointsVisible;
    }

    public float getPointSizeInPercents() {
        return pointSizeInPercents;
    }

    public void setPointSizeInPercents(float pointSizeInPercents) {
        this.pointSizeInPercents = pointSizeInPercents;
    }
}
