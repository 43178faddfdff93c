// Stand-in for org.stockchart.core.Appearance (StockChartView, not served): fill, outline and text colours of a part.
package org.stockchart.core;

import android.graphics.Color;
import android.graphics.Paint;

public class Appearance {

    public enum OutlineStyle { SOLID }

    public static class Font {

        int color = Color.BLACK;
        float size = 12f;

        public void setColor(int color) {
            this.color = color;
        }

        public void setSize(float size) {
            this.size = size;
        }

        public void fill(Font font) {
            color = font.color;
            size = font.size;
        }
    }

    private int primaryFillColor = Color.WHITE;
    private int outlineColor = Color.GRAY;
    private float outlineWidth = 1f;
    private final Font font = new Font();

    public int getPrimaryFillColor() {
        return primaryFillColor;
    }

    public void setPrimaryFillColor(int color) {
        primaryFillColor = color;
    }

    /** One fill colour is used here. */
    public void setSecondaryFillColor(int color) {
    }

    public void setFillColors(int color) {
        primaryFillColor = color;
    }

    public int getOutlineColor() {
        return outlineColor;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    public void setAllColors(int color) {
        setFillColors(color);
        outlineColor = color;
    }

    public void setOutlineWidth(float width) {
        outlineWidth = width;
    }

    /** Outlines are always solid here. */
    public void setOutlineStyle(OutlineStyle style) {
    }

    public Font getFont() {
        return font;
    }

    public void fill(Appearance other) {
        primaryFillColor = other.primaryFillColor;
        outlineColor = other.outlineColor;
        outlineWidth = other.outlineWidth;
        font.fill(other.font);
    }

    public void applyFill(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(primaryFillColor);
    }

    public void applyOutline(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(outlineColor);
        paint.setStrokeWidth(outlineWidth);
    }

    public void applyText(Paint paint) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(font.color);
        paint.setTextSize(font.size);
    }
}
