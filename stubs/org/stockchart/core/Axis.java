// Stand-in for org.stockchart.core.Axis (StockChartView, not served): one side of an area, mapping values onto the
// plot (x: absolute view pixels; y: pixels from the plot top) and labelling them.
package org.stockchart.core;

import android.graphics.RectF;

public class Axis {

    public enum Side { LEFT, TOP, RIGHT, BOTTOM }

    public interface ILabelFormatProvider {
        String getAxisLabel(Axis sender, double value);
    }

    private final Area parent;
    private final Side side;
    private final AxisRange axisRange = new AxisRange();
    private final Appearance appearance = new Appearance();
    private final RectF bounds = new RectF();
    private AxisRange globalAxisRange;
    private ILabelFormatProvider labelFormatProvider;
    private boolean visible = true;
    private float size = 40;
    private int linesCount = 5;
    private float start;
    private float length = 1;
    private float absoluteOffset;

    public Axis(Area parent, Side side) {
        this.parent = parent;
        this.side = side;
    }

    public static boolean isVertical(Side side) {
        return side == Side.LEFT || side == Side.RIGHT;
    }

    public Area getParent() {
        return parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    /** Only the grid labels are drawn here. */
    public void setDrawMaxMin(boolean draw) {
    }

    /** The last value is shown by the app's own line here. */
    public void setDrawLastValue(boolean draw) {
    }

    public int getLinesCount() {
        return linesCount;
    }

    public void setLinesCount(int linesCount) {
        this.linesCount = linesCount;
    }

    public float getSize() {
        return visible ? size : 0;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float width() {
        return bounds.width();
    }

    public RectF getBounds() {
        return bounds;
    }

    public ILabelFormatProvider getLabelFormatProvider() {
        return labelFormatProvider;
    }

    public void setLabelFormatProvider(ILabelFormatProvider labelFormatProvider) {
        this.labelFormatProvider = labelFormatProvider;
    }

    public void setGlobalAxisRange(AxisRange globalAxisRange) {
        this.globalAxisRange = globalAxisRange;
    }

    public AxisRange getAxisRangeOrGlobalAxisRange() {
        return globalAxisRange != null ? globalAxisRange : axisRange;
    }

    /** Lays the axis out: its range, the plot pixels it spans and where its strip is. */
    void layout(double min, double max, float start, float length, float absoluteOffset, RectF strip) {
        getAxisRangeOrGlobalAxisRange().setAutoValues(min, max);
        this.start = start;
        this.length = Math.max(1, length);
        this.absoluteOffset = absoluteOffset;
        bounds.set(strip);
    }

    private double fraction(double value) {
        AxisRange range = getAxisRangeOrGlobalAxisRange();
        return range.autoMax == range.autoMin ? 0.5 : (value - range.autoMin) / (range.autoMax - range.autoMin);
    }

    public float getCoordinate(double value) {
        return isVertical(side) ? (float) ((1 - fraction(value)) * length) : (float) (start + fraction(value) * length);
    }

    /** The value at a view coordinate (absolute pixels). */
    public double getValueByCoordinate(float coordinate, boolean clip) {
        AxisRange range = getAxisRangeOrGlobalAxisRange();
        double f = isVertical(side) ? 1 - (coordinate - absoluteOffset) / length : (coordinate - start) / length;
        if (clip) f = Math.max(0, Math.min(1, f));
        return range.autoMin + f * (range.autoMax - range.autoMin);
    }

    /** Coordinate for painting: x absolute, y from the area top. */
    float paintCoordinate(double value) {
        return getCoordinate(value) + (isVertical(side) ? absoluteOffset - parent.getBounds().top : 0);
    }
}
