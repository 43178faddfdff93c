// Stand-in for org.stockchart.core.Legend (StockChartView, not served): one row of items along the top of an area.
package org.stockchart.core;

import java.util.ArrayList;

public class Legend {

    public enum MarkerStyle { SQUARE }

    private final Appearance appearance = new Appearance();
    private final ArrayList<LegendItem> items = new ArrayList<>();
    private boolean visible;

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The legend is always at the top here. */
    public void setSide(Axis.Side side) {
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public ArrayList<LegendItem> getItems() {
        return items;
    }

    public LegendItem addItem() {
        LegendItem item = new LegendItem();
        items.add(item);
        return item;
    }
}
