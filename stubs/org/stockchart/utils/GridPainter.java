// Stand-in for org.stockchart.utils.GridPainter (StockChartView, not served): the types the app's grid painter uses.
package org.stockchart.utils;

public class GridPainter {

    public enum GridType { HORIZONTAL, VERTICAL }

    public enum GridLabelPosition { NEAR, FAR }

    public interface IGridLabelsProvider {
        String getLabel(double value);
    }
}
