// Stand-in for org.afree.chart.plot.XYPlot (AFreeChart, not served): an XYDataset drawn by its renderer between a
// domain axis (bottom) and a range axis (left), with gridlines, tick labels and annotations; vertical only.
package org.afree.chart.plot;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import org.afree.chart.annotations.XYAnnotation;
import org.afree.chart.axis.AxisLocation;
import org.afree.chart.axis.ValueAxis;
import org.afree.chart.entity.AxisEntity;
import org.afree.chart.entity.EntityCollection;
import org.afree.chart.renderer.xy.XYItemRenderer;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

import java.util.ArrayList;
import java.util.List;

public class XYPlot extends Plot {

    private final XYDataset dataset;
    private final ValueAxis domainAxis;
    private final ValueAxis rangeAxis;
    private XYItemRenderer renderer;
    private AxisLocation rangeAxisLocation = AxisLocation.BOTTOM_OR_LEFT;
    private PaintType rangeGridlinePaintType = new SolidColor(Color.LTGRAY);
    private float rangeGridlineStroke = 1f;
    private boolean rangeGridlinesVisible = true;
    private boolean domainGridlinesVisible = true;
    private final List<XYAnnotation> annotations = new ArrayList<>();

    public XYPlot(XYDataset dataset, ValueAxis domainAxis, ValueAxis rangeAxis, XYItemRenderer renderer) {
        this.dataset = dataset;
        this.domainAxis = domainAxis;
        this.rangeAxis = rangeAxis;
        this.renderer = renderer;
        domainAxis.setPlot(this);
        rangeAxis.setPlot(this);
        configureAxes();
    }

    public XYDataset getDataset() {
        return dataset;
    }

    public int getSeriesCount() {
        return dataset == null ? 0 : dataset.getSeriesCount();
    }

    public ValueAxis getDomainAxis() {
        return domainAxis;
    }

    public ValueAxis getRangeAxis() {
        return rangeAxis;
    }

    public XYItemRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(XYItemRenderer renderer) {
        this.renderer = renderer;
        configureAxes();
    }

    public PlotOrientation getOrientation() {
        return PlotOrientation.VERTICAL;
    }

    public AxisLocation getDomainAxisLocation() {
        return AxisLocation.BOTTOM_OR_LEFT;
    }

    public AxisLocation getRangeAxisLocation() {
        return rangeAxisLocation;
    }

    /**
     * The location is only stored: the range axis is always drawn at the left here. AFreeChart
     * draws it on the side the location resolves to.
     */
    public void setRangeAxisLocation(AxisLocation rangeAxisLocation) {
        this.rangeAxisLocation = rangeAxisLocation;
    }

    public void setRangeGridlinePaintType(PaintType rangeGridlinePaintType) {
        this.rangeGridlinePaintType = rangeGridlinePaintType;
    }

    public void setRangeGridlineStroke(float rangeGridlineStroke) {
        this.rangeGridlineStroke = rangeGridlineStroke;
    }

    public void setRangeGridlinesVisible(boolean visible) {
        rangeGridlinesVisible = visible;
    }

    public void setDomainGridlinesVisible(boolean visible) {
        domainGridlinesVisible = visible;
    }

    /**
     * Returns the plot's own list, so changing it changes what is drawn. AFreeChart returns a
     * copy.
     */
    public List<XYAnnotation> getAnnotations() {
        return annotations;
    }

    public void addAnnotation(XYAnnotation annotation) {
        annotations.add(annotation);
    }

    public void removeAnnotation(XYAnnotation annotation) {
        annotations.remove(annotation);
    }

    /** Fits the axes that follow the data to the data. */
    public void configureAxes() {
        if (dataset == null || renderer == null) return;
        double[] x = renderer.findDomainBounds(dataset);
        double[] y = renderer.findRangeBounds(dataset);
        if (x != null) domainAxis.setAutoRangeBounds(x[0], x[1]);
        if (y != null) rangeAxis.setAutoRangeBounds(y[0], y[1]);
    }

    @Override
    public void draw(Canvas canvas, RectShape area, PlotRenderingInfo info) {
        configureAxes();
        drawBackground(canvas, area);
        Paint rangeText = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, rangeAxis.getTickLabelPaintType(), rangeAxis.getTickLabelFont());
        Paint domainText = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, domainAxis.getTickLabelPaintType(), domainAxis.getTickLabelFont());
        float textHeight = domainText.getTextSize();
        float left = area.getX(), right = area.getMaxX(), top = area.getY() + rangeText.getTextSize() / 2, bottom = area.getMaxY();
        if (rangeAxis.isVisible()) {
            float width = 0;
            for (double tick : rangeAxis.ticks()) width = Math.max(width, rangeText.measureText(rangeAxis.tickLabel(tick)));
            left += width + 8;
        }
        if (domainAxis.isVisible()) {
            float height = textHeight;
            if (domainAxis.isVerticalTickLabels()) {
                for (double tick : domainAxis.ticks()) height = Math.max(height, domainText.measureText(domainAxis.tickLabel(tick)));
            }
            bottom -= height + 8;
        }
        RectShape dataArea = new RectShape(left, top, right - left, bottom - top);
        if (info != null && info.getOwner() != null) {
            EntityCollection entities = info.getOwner().getEntityCollection();
            entities.add(new AxisEntity(new RectShape(left, bottom, right - left, area.getMaxY() - bottom)));
            entities.add(new AxisEntity(new RectShape(area.getX(), top, left - area.getX(), bottom - top)));
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (rangeGridlinesVisible) {
            PaintUtility.updatePaint(line, rangeGridlinePaintType);
            line.setStrokeWidth(rangeGridlineStroke);
            for (double tick : rangeAxis.ticks()) {
                float y = (float) rangeAxis.valueToJava2D(tick, dataArea, RectangleEdge.LEFT);
                canvas.drawLine(left, y, right, y, line);
            }
        }
        if (domainGridlinesVisible) {
            line.setColor(Color.LTGRAY);
            line.setStrokeWidth(1f);
            for (double tick : domainAxis.ticks()) {
                float x = (float) domainAxis.valueToJava2D(tick, dataArea, RectangleEdge.BOTTOM);
                canvas.drawLine(x, top, x, bottom, line);
            }
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        if (renderer != null && dataset != null) renderer.drawSeries(canvas, this, dataArea);
        canvas.restore();
        for (XYAnnotation annotation : new ArrayList<>(annotations)) {
            annotation.draw(canvas, this, dataArea, domainAxis, rangeAxis, 0, info);
        }
        if (rangeAxis.isVisible()) {
            rangeText.setTextAlign(Paint.Align.RIGHT);
            for (double tick : rangeAxis.ticks()) {
                float y = (float) rangeAxis.valueToJava2D(tick, dataArea, RectangleEdge.LEFT);
                canvas.drawText(rangeAxis.tickLabel(tick), left - 4, y + rangeText.getTextSize() / 3, rangeText);
            }
            drawAxisLine(canvas, rangeAxis, left, top, left, bottom);
        }
        if (domainAxis.isVisible()) {
            for (double tick : domainAxis.ticks()) {
                float x = (float) domainAxis.valueToJava2D(tick, dataArea, RectangleEdge.BOTTOM);
                String label = domainAxis.tickLabel(tick);
                if (domainAxis.isVerticalTickLabels()) {
                    canvas.save();
                    canvas.rotate(-90, x, bottom + 4);
                    domainText.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(label, x, bottom + 4 + textHeight / 3, domainText);
                    canvas.restore();
                } else {
                    domainText.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(label, x, bottom + 4 + textHeight, domainText);
                }
            }
            drawAxisLine(canvas, domainAxis, left, bottom, right, bottom);
        }
        drawOutline(canvas, dataArea);
    }

    private static void drawAxisLine(Canvas canvas, ValueAxis axis, float x0, float y0, float x1, float y1) {
        if (!axis.isAxisLineVisible()) return;
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(axis.getAxisLineStroke());
        canvas.drawLine(x0, y0, x1, y1, paint);
    }
}
