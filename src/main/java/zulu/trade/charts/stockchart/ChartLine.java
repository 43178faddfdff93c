/*
 * Implements a two-point line tool. A touch picks an endpoint or the whole segment, and later
 * moves drag that endpoint or shift both. draw maps the point values to pixels through the area's
 * axes, clips the segment to the plot rectangle and paints it. Points are created on the first
 * touch or on restore. State goes into a Bundle as one entry per point ID, plus the area name and
 * a type tag. setArea is still needed after restoreState, because draw does nothing without an
 * area.
 */
package zulu.trade.charts.stockchart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;

import org.stockchart.core.Appearance;
import org.stockchart.core.Area;
import org.stockchart.core.PaintInfo;
import org.stockchart.utils.PaintUtils;

import zulu.trade.charts.utils.ChartUtils;

public class ChartLine implements ChartItem {

    protected Appearance appearance = new Appearance();
    /**
     * Null until the first touch or a restore; this class uses two entries, the rectangle subclass
     * four.
     */
    protected ChartPoint[] points;
    protected Area area;
    protected String areaName;
    protected final Paint fPaint = new Paint();
    protected boolean showValues = false;

    /**
     * -1 means nothing is being dragged, 0 and 1 name an endpoint, and 2 the whole segment.
     */
    protected int selected = -1;
    /**
     * Last touch position of a whole-segment drag; reset to NaN by onStopTouch.
     */
    protected float prevX = Float.NaN, prevY = Float.NaN;

    @Override
    public void setArea(Area area) {
        this.area = area;
        // A null area leaves areaName as it was, and ChartPoint.setArea ignores null, so the
        // points keep their old area.
        if (area != null)
            areaName = area.getName();
        if (points == null)
            return;
        for (ChartPoint p : points)
            p.setArea(area);
    }

    @Override
    public Area getArea() {
        return area;
    }

    @Override
    public Appearance getAppearance() {
        return appearance;
    }

    @Override
    public void onStartTouch(float x, float y) {
        if (points == null) {
            // A first touch creates both endpoints at the touch position, so the line starts with
            // zero length.
            initPoints(2);
            points[0].update(x, y);
            points[1].update(x, y);
        }

        ChartPoint tp = new ChartPoint(area, x, y);
        // Endpoints are tested before the segment, so a touch near an end picks that end rather
        // than a move. If nothing matches, selected keeps its value, normally -1 from onStopTouch.
        if (ChartUtils.containsInRadious(points[0], tp))
            selected = 0;
        else if (ChartUtils.containsInRadious(points[1], tp))
            selected = 1;
        else if (ChartUtils.inNearLine(points[0], points[1], tp)) {
            selected = 2;
            prevX = x;
            prevY = y;
        }
    }

    @Override
    public void onStopTouch() {
        selected = -1;
        prevX = Float.NaN;
        prevY = Float.NaN;
    }

    public void setShowValues(boolean showValues) {
        this.showValues = showValues;
    }

    @Override
    public void update(float x, float y) {
        if (selected == -1)
            return;

        // Shifts the segment by the movement since the last call. With prev (100, 50) and touch
        // (110, 45), every point moves by (+10, -5) pixels, which ChartPoint.update converts back
        // to values. prev then becomes (110, 45), so the next call adds only the new step.
        if (selected == 2 && prevX != Float.NaN && prevY != Float.NaN) {
            float xV = x - prevX, yV = y - prevY;
            for (ChartPoint p : points)
                p.update(p.getX() + xV, p.getY() + yV);
            prevX = x;
            prevY = y;
        } else
            points[selected].update(x, y);
    }

    @Override
    public void saveState(Bundle outState) {
        if (area == null || points == null)
            return;
        for (ChartPoint p : points)
            p.saveState(outState);
        outState.putString("area", areaName);
        outState.putInt("type", 1);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        if (points == null)
            initPoints(2);
        for (ChartPoint p : points)
            p.restoreState(savedInstanceState);
        // Only the name is restored; the area object has to be set again through setArea.
        areaName = savedInstanceState.getString("area");
    }

    @Override
    public void draw(Rect rect, Canvas canvas, PaintInfo pi) {
        if (area == null || !area.isVisible() || points == null)
            return;

        area.getBounds().round(rect);
        // Value 0 of each point maps through the vertical grid axis and value 1 through the
        // horizontal one, matching ChartPoint.update.
        pi.loadFrom(area.getVerticalGridAxis());
        float x1 = pi.get(points[0].getValueAt(0)),
                x2 = pi.get(points[1].getValueAt(0));
        pi.loadFrom(area.getHorizontalGridAxis());
        float y1 = pi.get(points[0].getValueAt(1));
        float y2 = pi.get(points[1].getValueAt(1));

        y1 += rect.top;
        y2 += rect.top;

        // shrink to the plot bounds; right and bottom follow the already moved left and top
        rect.left = (int) (rect.left + area.getPlot().getBounds().left);
        rect.top = (int) (rect.top + area.getPlot().getBounds().top);
        rect.right = (int) (rect.right - (rect.width() - area.getPlot().getBounds().width()));
        rect.bottom = (int) (rect.bottom - (rect.height() - area.getPlot().getBounds().height()));
        // An endpoint inside the plot gets a dot of radius 2. One outside is moved onto the
        // border, first by x with y recomputed by calcYCoordinate, then by y with x recomputed by
        // calcXCoordinate.
        if (rect.contains((int) x1, (int) y1))
            PaintUtils.drawCircle(x1, y1, 2, canvas, fPaint, appearance);
        else {
            if (x1 <= rect.left) {
                y1 = ChartUtils.calcYCoordinate(x1, y1, x2, y2, rect.left);
                x1 = rect.left;
            } else if (x1 >= rect.right) {
                y1 = ChartUtils.calcYCoordinate(x1, y1, x2, y2, rect.right);
                x1 = rect.right;
            }

            if (y1 <= rect.top) {
                x1 = ChartUtils.calcXCoordinate(x1, y1, x2, y2, rect.top);
                y1 = rect.top;
            } else if (y1 >= rect.bottom) {
                x1 = ChartUtils.calcXCoordinate(x1, y1, x2, y2, rect.bottom);
                y1 = rect.bottom;
            }
        }

        // The second endpoint is clipped the same way, using the first endpoint's already clipped
        // coordinates.
        if (rect.contains((int) x2, (int) y2))
            PaintUtils.drawCircle(x2, y2, 2, canvas, fPaint, appearance);
        else {
            if (x2 <= rect.left) {
                y2 = ChartUtils.calcYCoordinate(x1, y1, x2, y2, rect.left);
                x2 = rect.left;
            } else if (x2 >= rect.right) {
                y2 = ChartUtils.calcYCoordinate(x1, y1, x2, y2, rect.right);
                x2 = rect.right;
            }

            if (y2 <= rect.top) {
                x2 = ChartUtils.calcXCoordinate(x1, y1, x2, y2, rect.top);
                y2 = rect.top;
            } else if (y2 >= rect.bottom) {
                x2 = ChartUtils.calcXCoordinate(x1, y1, x2, y2, rect.bottom);
                y2 = rect.bottom;
            }
        }
        getAppearance().applyOutline(fPaint);
        fPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (showValues) {
            points[0].getAppearance().getFont().fill(appearance.getFont());
            points[0].draw(rect, canvas, pi);
            points[1].getAppearance().getFont().fill(appearance.getFont());
            points[1].draw(rect, canvas, pi);
        }
        PaintUtils.drawLine(canvas, x1, y1, x2, y2, fPaint);
    }

    public void initPoints(int count) {
        // Replaces any existing array; the IDs p0, p1 and so on are the Bundle keys that
        // ChartPoint.saveState writes under.
        points = new ChartPoint[count];
        for (int i = 0; i < points.length; i++) {
            ChartPoint p = new ChartPoint();
            p.setArea(area);
            p.setID("p" + i);
            points[i] = p;
        }
    }

    @Override
    public String getAreaName() {
        return areaName;
    }
}
