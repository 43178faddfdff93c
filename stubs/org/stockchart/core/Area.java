// Stand-in for org.stockchart.core.Area (StockChartView, not served): one band of the chart: a plot between four
// axes with a legend on top; draws its series plainly (candles, bars, lines) over a value grid.
package org.stockchart.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.stockchart.points.AbstractPoint;
import org.stockchart.points.StockPoint;
import org.stockchart.series.BarSeries;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.SeriesBase;
import org.stockchart.series.StockSeries;

import java.util.ArrayList;

public class Area {

    public static class Plot {

        private final Appearance appearance = new Appearance();
        private final RectF bounds = new RectF();

        public Appearance getAppearance() {
            return appearance;
        }

        /** Relative to the area. */
        public RectF getBounds() {
            return bounds;
        }
    }

    private final Appearance appearance = new Appearance();
    private final Legend legend = new Legend();
    private final Plot plot = new Plot();
    private final RectF bounds = new RectF();
    private final ArrayList<SeriesBase> series = new ArrayList<>();
    private final Axis leftAxis = new Axis(this, Axis.Side.LEFT);
    private final Axis topAxis = new Axis(this, Axis.Side.TOP);
    private final Axis rightAxis = new Axis(this, Axis.Side.RIGHT);
    private final Axis bottomAxis = new Axis(this, Axis.Side.BOTTOM);
    private Axis.Side horizontalGridAxisSide = Axis.Side.LEFT;
    private String name = "";
    private double minY, maxY;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVisible() {
        return true;
    }

    public RectF getBounds() {
        return bounds;
    }

    public Plot getPlot() {
        return plot;
    }

    public Appearance getAppearance() {
        return appearance;
    }

    public Legend getLegend() {
        return legend;
    }

    public ArrayList<SeriesBase> getSeries() {
        return series;
    }

    public Axis getAxis(Axis.Side side) {
        switch (side) {
            case LEFT:
                return leftAxis;
            case TOP:
                return topAxis;
            case RIGHT:
                return rightAxis;
            default:
                return bottomAxis;
        }
    }

    public Axis getLeftAxis() {
        return leftAxis;
    }

    public Axis getTopAxis() {
        return topAxis;
    }

    public Axis getRightAxis() {
        return rightAxis;
    }

    public Axis getBottomAxis() {
        return bottomAxis;
    }

    public Axis.Side getVerticalGridAxisSide() {
        return Axis.Side.BOTTOM;
    }

    public Axis.Side getHorizontalGridAxisSide() {
        return horizontalGridAxisSide;
    }

    public void setHorizontalGridAxisSide(Axis.Side side) {
        horizontalGridAxisSide = side;
    }

    public Axis getVerticalGridAxis() {
        return bottomAxis;
    }

    public Axis getHorizontalGridAxis() {
        return getAxis(horizontalGridAxisSide);
    }

    public double getValueByCoordinate(Axis.Side side, float coordinate, boolean clip) {
        return getAxis(side).getValueByCoordinate(coordinate, clip);
    }

    /** Places the area and fits the axes to its points: x by point index, y by the values with 5% to spare. */
    public void layout(RectF area) {
        bounds.set(area);
        float w = area.width(), h = area.height();
        float legendHeight = legend.isVisible() && !legend.getItems().isEmpty() ? legend.getAppearance().getFont().size * 1.6f : 0;
        RectF p = plot.bounds;
        p.set(leftAxis.getSize(), legendHeight + topAxis.getSize(), w - rightAxis.getSize(), h - bottomAxis.getSize());
        int count = 1;
        minY = Double.NaN;
        maxY = Double.NaN;
        for (SeriesBase s : series) {
            count = Math.max(count, s.getPointCount() + s.getIndexOffset());
            for (int i = 0; i < s.getPointCount(); i++) {
                AbstractPoint point = s.getPointAt(i);
                if (!point.isVisible() || Double.isNaN(point.getMin())) continue;
                if (Double.isNaN(minY) || point.getMin() < minY) minY = point.getMin();
                if (Double.isNaN(maxY) || point.getMax() > maxY) maxY = point.getMax();
            }
        }
        if (Double.isNaN(minY)) {
            minY = 0;
            maxY = 1;
        }
        double pad = maxY > minY ? (maxY - minY) * 0.05 : Math.max(1, Math.abs(minY) * 0.05);
        minY -= pad;
        maxY += pad;
        for (Axis x : new Axis[]{topAxis, bottomAxis}) {
            x.layout(-0.5, count - 0.5, area.left + p.left, p.width(), 0,
                    x == topAxis ? new RectF(p.left, legendHeight, p.right, p.top) : new RectF(p.left, p.bottom, p.right, h));
        }
        for (Axis y : new Axis[]{leftAxis, rightAxis}) {
            y.layout(minY, maxY, 0, p.height(), area.top + p.top,
                    y == leftAxis ? new RectF(0, p.top, p.left, p.bottom) : new RectF(p.right, p.top, w, p.bottom));
        }
    }

    public void draw(Canvas canvas) {
        Paint paint = new Paint();
        appearance.applyFill(paint);
        canvas.drawRect(bounds, paint);
        RectF p = new RectF(plot.bounds);
        p.offset(bounds.left, bounds.top);
        plot.appearance.applyFill(paint);
        canvas.drawRect(p, paint);
        Axis valueAxis = getHorizontalGridAxis();
        for (int i = 0; i <= 4; i++) {
            double value = minY + (maxY - minY) * i / 4;
            float y = p.top + valueAxis.getCoordinate(value);
            valueAxis.getAppearance().applyOutline(paint);
            canvas.drawLine(p.left, y, p.right, y, paint);
            if (!valueAxis.isVisible() || valueAxis.getLabelFormatProvider() == null) continue;
            String label = valueAxis.getLabelFormatProvider().getAxisLabel(valueAxis, value);
            if (label == null) continue;
            valueAxis.getAppearance().applyText(paint);
            paint.setTextAlign(horizontalGridAxisSide == Axis.Side.LEFT ? Paint.Align.RIGHT : Paint.Align.LEFT);
            canvas.drawText(label, horizontalGridAxisSide == Axis.Side.LEFT ? p.left - 2 : p.right + 2, y + paint.getTextSize() / 3, paint);
        }
        Axis timeAxis = getVerticalGridAxis();
        AxisRange range = timeAxis.getAxisRangeOrGlobalAxisRange();
        int lines = Math.max(1, timeAxis.getLinesCount());
        for (int i = 0; i < lines; i++) {
            double value = range.autoMin + (range.autoMax - range.autoMin) * (i + 0.5) / lines;
            float x = timeAxis.getCoordinate(value);
            timeAxis.getAppearance().applyOutline(paint);
            canvas.drawLine(x, p.top, x, p.bottom, paint);
            if (!timeAxis.isVisible() || timeAxis.getLabelFormatProvider() == null) continue;
            String label = timeAxis.getLabelFormatProvider().getAxisLabel(timeAxis, value);
            if (label == null) continue;
            timeAxis.getAppearance().applyText(paint);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, x, p.bottom + paint.getTextSize() + 2, paint);
        }
        canvas.save();
        canvas.clipRect(p);
        float slot = (float) (p.width() / Math.max(1, range.autoMax - range.autoMin));
        for (SeriesBase s : series) drawSeries(canvas, s, p, slot, paint);
        canvas.restore();
        if (legend.isVisible()) {
            float x = p.left + 4, baseline = bounds.top + legend.getAppearance().getFont().size * 1.2f;
            for (LegendItem item : legend.getItems()) {
                item.getAppearance().applyText(paint);
                float size = paint.getTextSize();
                canvas.drawText(item.getText(), x + size, baseline, paint);
                float textWidth = paint.measureText(item.getText());
                item.getAppearance().applyFill(paint);
                canvas.drawRect(x, baseline - size * 0.7f, x + size * 0.7f, baseline, paint);
                x += size * 2 + textWidth;
            }
        }
    }

    private void drawSeries(Canvas canvas, SeriesBase s, RectF p, float slot, Paint paint) {
        Axis yAxis = getAxis(s.getYAxisSide());
        Path path = new Path();
        for (int i = 0; i < s.getPointCount(); i++) {
            AbstractPoint point = s.getPointAt(i);
            if (!point.isVisible()) continue;
            float x = bottomAxis.getCoordinate(i + s.getIndexOffset());
            if (s instanceof StockSeries) {
                StockPoint candle = (StockPoint) point;
                Appearance a = candle.getClose() >= candle.getOpen() ? ((StockSeries) s).getRiseAppearance() : ((StockSeries) s).getFallAppearance();
                float open = p.top + yAxis.getCoordinate(candle.getOpen()), close = p.top + yAxis.getCoordinate(candle.getClose());
                a.applyOutline(paint);
                canvas.drawLine(x, p.top + yAxis.getCoordinate(candle.getHigh()), x, p.top + yAxis.getCoordinate(candle.getLow()), paint);
                RectF body = new RectF(x - slot * 0.35f, Math.min(open, close), x + slot * 0.35f, Math.max(open, close) + 1);
                a.applyFill(paint);
                canvas.drawRect(body, paint);
                a.applyOutline(paint);
                canvas.drawRect(body, paint);
            } else if (s instanceof BarSeries) {
                float y0 = p.top + yAxis.getCoordinate(point.getValueAt(0)), y1 = p.top + yAxis.getCoordinate(point.getValueAt(1));
                s.getAppearance().applyFill(paint);
                canvas.drawRect(x - slot * 0.35f, Math.min(y0, y1), x + slot * 0.35f, Math.max(y0, y1), paint);
            } else if (s instanceof LinearSeries) {
                float y = p.top + yAxis.getCoordinate(point.getValueAt(0));
                if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
                if (((LinearSeries) s).isPointsVisible()) {
                    ((LinearSeries) s).getPointAppearance().applyFill(paint);
                    canvas.drawCircle(x, y, Math.max(2, slot * ((LinearSeries) s).getPointSizeInPercents() / 2), paint);
                }
            }
        }
        if (!path.isEmpty()) {
            s.getAppearance().applyOutline(paint);
            canvas.drawPath(path, paint);
        }
    }
}
