// Stand-in for org.stockchart.core.LegendItem (StockChartView, not served): a coloured marker with a text.
package org.stockchart.core;

public class LegendItem {

    private final Appearance appearance = new Appearance();
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** Markers are always squares here. */
    public void setMarkerStyle(Legend.MarkerStyle markerStyle) {
    }

    public Appearance getAppearance() {
        return appearance;
    }
}
