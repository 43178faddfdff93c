// Stand-in for org.afree.chart.AFreeChart (AFreeChart, not served): a chart (background, title, legend, plot) that
// draws itself onto an android Canvas.
package org.afree.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.afree.chart.plot.Plot;
import org.afree.chart.plot.XYPlot;
import org.afree.chart.title.LegendTitle;
import org.afree.chart.title.TextTitle;
import org.afree.graphics.PaintType;
import org.afree.graphics.PaintUtility;
import org.afree.graphics.SolidColor;
import org.afree.graphics.geom.Font;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleInsets;

public class AFreeChart {

    public static final Font DEFAULT_TITLE_FONT = new Font("SansSerif", Typeface.BOLD, 18);

    private final Plot plot;
    private TextTitle title;
    private final LegendTitle legend;
    private PaintType backgroundPaintType = new SolidColor(Color.WHITE);
    private RectangleInsets padding = new RectangleInsets(8, 8, 8, 8);
    private boolean borderVisible;

    public AFreeChart(String title, Plot plot, boolean createLegend) {
        this.plot = plot;
        if (title != null) this.title = new TextTitle(title);
        legend = createLegend ? new LegendTitle() : null;
    }

    public Plot getPlot() {
        return plot;
    }

    public XYPlot getXYPlot() {
        return (XYPlot) plot;
    }

    public LegendTitle getLegend() {
        return legend;
    }

    public TextTitle getTitle() {
        return title;
    }

    public void setTitle(String text) {
        // This replaces the title object, so any paint set on the old title is lost. AFreeChart
        // keeps the existing title and only changes its text.
        title = text == null ? null : new TextTitle(text);
    }

    public void setBackgroundPaintType(PaintType backgroundPaintType) {
        this.backgroundPaintType = backgroundPaintType;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    public void setPadding(RectangleInsets padding) {
        this.padding = padding;
    }

    public void draw(Canvas canvas, RectShape area, ChartRenderingInfo info) {
        if (info != null) info.getEntityCollection().clear();
        Paint paint = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, backgroundPaintType, null);
        canvas.drawRect(area.getX(), area.getY(), area.getMaxX(), area.getMaxY(), paint);
        if (borderVisible) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            canvas.drawRect(area.getX(), area.getY(), area.getMaxX(), area.getMaxY(), paint);
        }
        RectShape inner = padding.createInsetRectangle(area);
        if (title != null && !title.getText().isEmpty()) {
            Paint text = PaintUtility.createPaint(Paint.ANTI_ALIAS_FLAG, title.getPaintType(), DEFAULT_TITLE_FONT);
            text.setTextAlign(Paint.Align.CENTER);
            float size = DEFAULT_TITLE_FONT.getSize();
            canvas.drawText(title.getText(), inner.getX() + inner.getWidth() / 2, inner.getY() + size, text);
            inner = new RectShape(inner.getX(), inner.getY() + size * 1.5f, inner.getWidth(), inner.getHeight() - size * 1.5f);
        }
        // Pie charts get no legend in this stub. AFreeChart draws legend items for pie plots too.
        if (legend != null && plot instanceof XYPlot) {
            float height = legend.draw(canvas, inner, (XYPlot) plot);
            inner = new RectShape(inner.getX(), inner.getY(), inner.getWidth(), inner.getHeight() - height);
        }
        plot.draw(canvas, inner, info == null ? null : info.getPlotInfo());
    }
}
