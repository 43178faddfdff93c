/*
 * Draws a chart item that is one straight line at a single axis value. The line is horizontal when
 * its axis side is LEFT or RIGHT and vertical when it is TOP or BOTTOM. A touch moves the line by
 * turning the touch coordinate into a value of its bound area. draw paints the line through
 * ChartPainter, with a label position and size chosen by side, and getLabel formats the value with
 * the axis label provider. The value and area name are saved to and restored from a Bundle; after
 * a restore only the name is known until the view binds an Area again.
 */
package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import org.stockchart.core.Area;
import org.stockchart.core.Axis;
import org.stockchart.core.Line;
import org.stockchart.core.PaintInfo;
import org.stockchart.utils.GridPainter;

/**
 * chart axis : item to be drawn on chart, identified by area name and axis value
 */
public class ChartSLine extends Line implements GridPainter.IGridLabelsProvider, ChartItem {

    /**
     * Set only by restoreState; the view's updateChartItems matches it against area names to bind
     * a restored line to its Area.
     */
    private String areaName;
    private Area area;

    private final Paint fPaint = new Paint();
    /**
     * Label width handed to the painter: the horizontal grid axis width for LEFT and RIGHT lines,
     * -1 for TOP and BOTTOM lines. It is recomputed on every draw.
     */
    private float labelSize = -1;
    private boolean showValue = false;
    /**
     * When false, draw leaves the caller's clipRect and PaintInfo as they were passed in.
     */
    private boolean calcBounds = true;

    public ChartSLine() {
    }

    public ChartSLine(double value, Axis.Side side) {
        super(value, side);
    }

    @Override
    public void setArea(Area area) {
        this.area = area;
    }

    public Area getArea() {
        return area;
    }

    @Override
    public String getAreaName() {
        return areaName;
    }

    @Override
    public void onStartTouch(float x, float y) {
        update(x, y);
    }

    @Override
    public void update(float x, float y) {
        if (area == null) {
            return;
        }
        // A horizontal line takes its value from y and a vertical one from x. For example, a touch
        // at y=300 on a RIGHT-side line becomes the right axis value at that height.
        setValue(area.getValueByCoordinate(getAxisSide(), isHorizontal() ? y : x, true));
    }

    @Override
    public void onStopTouch() {}

    @Override
    public void saveState(Bundle bundle) {
        // Without an area nothing is written, so the Bundle has no type and the view skips it on
        // restore.
        if (area == null) { return; }

        bundle.putDouble("value", getValue());
        bundle.putString("area", area.getName());
        // 2 = horizontal line, 3 = vertical line
        bundle.putInt("type", isHorizontal() ? 2 : 3);
    }

    @Override
    public void restoreState(Bundle bundle) {
        setValue(bundle.getDouble("value", 0));
        areaName = bundle.getString("area");
    }

    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
    }

    public void setCalcBounds(boolean calcBounds) {
        this.calcBounds = calcBounds;
    }

    public boolean isHorizontal() {
        return (getAxisSide() == Axis.Side.LEFT || getAxisSide() == Axis.Side.RIGHT);
    }

    public boolean isVertical() {
        return (getAxisSide() == Axis.Side.TOP || getAxisSide() == Axis.Side.BOTTOM);
    }

    @Override
    public void draw(Rect clipRect, Canvas c, PaintInfo pi) {
        if (area == null || !area.isVisible()) { return; }

        if (calcBounds) {
            pi.loadFrom(this.area.getAxis(this.getAxisSide()));
            // Horizontal lines span the area's bounds, rounded to whole pixels.
            if (isHorizontal()) {
                area.getBounds().round(clipRect);
            } else {
                // Vertical lines use the canvas clip, trimmed by the horizontal grid axis width on
                // the left edge when the vertical grid axis side is LEFT, otherwise on the right
                // edge.
                c.getClipBounds(clipRect);
                clipRect.left += (area.getVerticalGridAxisSide() == Axis.Side.LEFT ? area.getHorizontalGridAxis().width() : 0.0f);
                clipRect.right -= (area.getVerticalGridAxisSide() != Axis.Side.LEFT ? area.getHorizontalGridAxis().width() : 0.0f);
            }
        }

        GridPainter.GridType gt = Axis.isVertical(getAxisSide()) ?
                GridPainter.GridType.HORIZONTAL : GridPainter.GridType.VERTICAL;

        GridPainter.GridLabelPosition glp = GridPainter.GridLabelPosition.NEAR;

        switch(getAxisSide()){
            case LEFT:
                glp = GridPainter.GridLabelPosition.NEAR;
                labelSize = area.getHorizontalGridAxis().getBounds().width();
                break;
            case TOP:
                glp = GridPainter.GridLabelPosition.NEAR;
                labelSize = -1;
                break;
            case RIGHT:
                glp = GridPainter.GridLabelPosition.FAR;
                labelSize = area.getHorizontalGridAxis().getBounds().width();
                break;
            case BOTTOM:
                glp = GridPainter.GridLabelPosition.FAR;
                labelSize = -1;
                break;
        }

        ChartPainter.drawCrosshairLineAt(getValue(), clipRect, c, getAppearance(), fPaint, pi, gt, glp, this, labelSize, showValue);
    }

    @Override
    public String getLabel(double value) {
        // Falls back to the plain number when there is no area or the axis has no format provider;
        // for example, 1.25 becomes "1.25".
        if (area == null || area.getAxis(getAxisSide()).getLabelFormatProvider() == null) {
            return String.valueOf(value);
        }

        return area.getAxis(getAxisSide()).getLabelFormatProvider().getAxisLabel(area.getAxis(this.getAxisSide()), value);
    }
}
