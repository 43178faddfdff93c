// Stand-in for com.github.mikephil.charting.data.LineDataSet (MPAndroidChart 3.1, not served): the entries of one
// line and how it is drawn (colour, width, fill).
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {

    /**
     * MPAndroidChart's Mode also has STEPPED and HORIZONTAL_BEZIER.
     */
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private Mode mode = Mode.LINEAR;
    private float lineWidth = 2.5f;
    private int color = 0xFF8CEAFF;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    /**
     * The label is ignored here, while MPAndroidChart keeps it as the set's label.
     */
    public LineDataSet(List<Entry> entries, String label) {
        this.entries = new ArrayList<>(entries);
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Points are never drawn as circles here. */
    public void setDrawCircles(boolean enabled) {
    }

    /** There is no highlighting here. */
    public void setDrawHighlightIndicators(boolean enabled) {
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * Stores the width as given; MPAndroidChart clamps it to 0 to 10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }
}
