// Stand-in for org.afree.chart.axis.ValueAxis (AFreeChart, not served): a value range mapped onto one side of the
// data area, with ticks and their labels. The range follows the data until a bound is set.
package org.afree.chart.axis;

import android.graphics.Color;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.PaintType;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

import java.util.ArrayList;
import java.util.List;

public abstract class ValueAxis {

    private double lower = 0;
    private double upper = 1;
    private boolean autoRange = true;
    private boolean inverted;
    private boolean visible = true;
    private boolean verticalTickLabels;
    private boolean axisLineVisible = true;
    private float axisLineStroke = 1f;
    private Font tickLabelFont = new Font("SansSerif", 0, 24);
    private PaintType tickLabelPaintType = new SolidColor(Color.GRAY);
    private XYPlot plot;

    public void setPlot(XYPlot plot) {
        this.plot = plot;
    }

    public double getLowerBound() {
        return lower;
    }

    public double getUpperBound() {
        return upper;
    }

    /**
     * The bound is stored as given, even at or above the upper bound. AFreeChart instead moves the
     * upper bound to one above the new lower bound in that case.
     */
    public void setLowerBound(double lower) {
        autoRange = false;
        this.lower = lower;
    }

    /**
     * Likewise stored as given. AFreeChart moves the lower bound to one below when the new upper
     * bound is not above it.
     */
    public void setUpperBound(double upper) {
        autoRange = false;
        this.upper = upper;
    }

    /** Sets the range the data asks for, while the axis follows the data. */
    public void setAutoRangeBounds(double lower, double upper) {
        // AFreeChart also adds a small margin at each end of the data range when it fits an axis
        // to the data. No margin is added here.
        if (!autoRange) return;
        if (upper <= lower) {
            lower -= 1;
            upper += 1;
        }
        this.lower = lower;
        this.upper = upper;
    }

    public void setAutoRange(boolean auto) {
        autoRange = auto;
        if (auto && plot != null) plot.configureAxes();
    }

    /** Tick units are always chosen automatically here. */
    public void setAutoTickUnitSelection(boolean auto) {
    }

    /** A percent of 0 or less returns to the data range; otherwise the range is scaled about its centre. */
    public void resizeRange(double percent) {
        if (percent <= 0) {
            setAutoRange(true);
            return;
        }
        double centre = (lower + upper) / 2, half = (upper - lower) * percent / 2;
        setLowerBound(centre - half);
        setUpperBound(centre + half);
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVerticalTickLabels() {
        return verticalTickLabels;
    }

    public void setVerticalTickLabels(boolean verticalTickLabels) {
        this.verticalTickLabels = verticalTickLabels;
    }

    public boolean isAxisLineVisible() {
        return axisLineVisible;
    }

    public void setAxisLineVisible(boolean axisLineVisible) {
        this.axisLineVisible = axisLineVisible;
    }

    public float getAxisLineStroke() {
        return axisLineStroke;
    }

    public void setAxisLineStroke(float axisLineStroke) {
        this.axisLineStroke = axisLineStroke;
    }

    public Font getTickLabelFont() {
        return tickLabelFont;
    }

    public void setTickLabelFont(Font tickLabelFont) {
        this.tickLabelFont = tickLabelFont;
    }

    public PaintType getTickLabelPaintType() {
        return tickLabelPaintType;
    }

    public void setTickLabelPaintType(PaintType tickLabelPaintType) {
        this.tickLabelPaintType = tickLabelPaintType;
    }

    public double valueToJava2D(double value, RectShape area, RectangleEdge edge) {
        double fraction = (value - lower) / (upper - lower);
        if (inverted) fraction = 1 - fraction;
        if (edge == RectangleEdge.TOP || edge == RectangleEdge.BOTTOM) return area.getX() + fraction * area.getWidth();
        return area.getMaxY() - fraction * area.getHeight();
    }

    /** About five ticks at round steps. */
    public List<Double> ticks() {
        double step = tickSize();
        List<Double> ticks = new ArrayList<>();
        // Adding 0.0 turns a tick of -0.0 into 0.0.
        for (double t = Math.ceil(lower / step) * step; t <= upper + step * 1e-9 && ticks.size() < 50; t += step) ticks.add(t + 0.0);
        return ticks;
    }

    protected double tickSize() {
        double raw = (upper - lower) / 5;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        return (n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10) * magnitude;
    }

    public abstract String tickLabel(double value);
}
