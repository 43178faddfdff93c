// Stand-in for org.afree.chart.renderer.xy.XYDifferenceRenderer (AFreeChart, not served): the first series as a line
// over an area filled down to zero (or the bottom of the range).
package org.afree.chart.renderer.xy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.afree.chart.plot.XYPlot;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleEdge;

public class XYDifferenceRenderer extends XYItemRenderer {

    private Paint positivePaint = new Paint();
    private Paint negativePaint = new Paint();

    public void setPositivePaint(Paint positivePaint) {
        this.positivePaint = positivePaint;
    }

    public void setNegativePaint(Paint negativePaint) {
        this.negativePaint = negativePaint;
    }

    /**
     * Only series 0 is drawn, filled down to zero in one paint chosen by its last value, unlike
     * AFreeChart, which shades between the first two series with the positive or negative paint.
     */
    @Override
    public void drawSeries(Canvas canvas, XYPlot plot, RectShape dataArea) {
        if (plot.getSeriesCount() == 0 || plot.getDataset().getItemCount(0) == 0) return;
        int last = plot.getDataset().getItemCount(0) - 1;
        double zero = Math.max(plot.getRangeAxis().getLowerBound(), Math.min(0, plot.getRangeAxis().getUpperBound()));
        float base = (float) plot.getRangeAxis().valueToJava2D(zero, dataArea, RectangleEdge.LEFT);
        Path line = linePath(plot, dataArea, 0);
        Path area = new Path(line);
        area.lineTo((float) plot.getDomainAxis().valueToJava2D(plot.getDataset().getXValue(0, last), dataArea, RectangleEdge.BOTTOM), base);
        area.lineTo((float) plot.getDomainAxis().valueToJava2D(plot.getDataset().getXValue(0, 0), dataArea, RectangleEdge.BOTTOM), base);
        area.close();
        Paint fill = new Paint(plot.getDataset().getYValue(0, last) >= zero ? positivePaint : negativePaint);
        fill.setStyle(Paint.Style.FILL);
        canvas.drawPath(area, fill);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getSeriesColor(0));
        paint.setStrokeWidth(getSeriesStroke(0));
        canvas.drawPath(line, paint);
    }
}
