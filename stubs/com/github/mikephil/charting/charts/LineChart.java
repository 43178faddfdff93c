// Stand-in for com.github.mikephil.charting.charts.LineChart (MPAndroidChart 3.1, not served): a plain renderer that
// draws the data sets as straight lines (filled when asked), the left axis labels and grid, limit lines and x labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final ComponentBase legend = new ComponentBase();
    private final ComponentBase description = new ComponentBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public ComponentBase getLegend() {
        return legend;
    }

    public ComponentBase getDescription() {
        return description;
    }

    /** There are no gestures here. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** Drawn at once, without animation. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Unlike MPAndroidChart, this stub draws only one y axis, left or else right, over the
        // exact data range with no spacing. It never draws the legend or the description, leaves
        // limit lines unlabelled, and spreads the x labels evenly rather than at axis values.
        if (data == null) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) return;
        if (maxX == minX) maxX = minX + 1;
        if (maxY == minY) maxY = minY + 1;
        float dp = getResources().getDisplayMetrics().density;
        YAxis yAxis = axisLeft.isEnabled() ? axisLeft : axisRight;
        float left = 0, right = getWidth(), top = 4 * dp, bottom = getHeight();
        if (yAxis.isEnabled()) {
            paint.setTextSize(yAxis.getTextSize() * dp);
            float labelWidth = Math.max(paint.measureText(yAxis.getValueFormatter().getAxisLabel(minY, yAxis)),
                    paint.measureText(yAxis.getValueFormatter().getAxisLabel(maxY, yAxis))) + 4 * dp;
            if (yAxis == axisLeft) left = labelWidth; else right -= labelWidth;
        }
        if (xAxis.isEnabled()) bottom -= xAxis.getTextSize() * dp + 4 * dp;
        float w = right - left, h = bottom - top;
        paint.setStyle(Paint.Style.FILL);
        if (yAxis.isEnabled()) {
            int n = yAxis.getLabelCount();
            for (int i = 0; i < n; i++) {
                float value = minY + (maxY - minY) * i / (n - 1);
                float y = bottom - h * i / (n - 1);
                paint.setColor(yAxis.getGridColor());
                paint.setStrokeWidth(yAxis.getGridLineWidth() * dp);
                canvas.drawLine(left, y, right, y, paint);
                paint.setColor(yAxis.getTextColor());
                paint.setTextSize(yAxis.getTextSize() * dp);
                paint.setTextAlign(yAxis == axisLeft ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(yAxis.getValueFormatter().getAxisLabel(value, yAxis), yAxis == axisLeft ? left - 2 * dp : right + 2 * dp, y, paint);
            }
            for (LimitLine line : yAxis.getLimitLines()) {
                float y = bottom - h * (line.getLimit() - minY) / (maxY - minY);
                if (y < top || y > bottom) continue;
                paint.setColor(line.getLineColor());
                paint.setStrokeWidth(line.getLineWidth() * dp);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        if (xAxis.isEnabled()) {
            int n = xAxis.getLabelCount();
            paint.setColor(xAxis.getTextColor());
            paint.setTextSize(xAxis.getTextSize() * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                float x = left + w * (i + 0.5f) / n;
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(minX + (maxX - minX) * (i + 0.5f) / n, xAxis), x, getHeight() - 2 * dp, paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                paint.setStrokeWidth(xAxis.getAxisLineWidth() * dp);
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntries().isEmpty()) continue;
            path.reset();
            for (Entry e : set.getEntries()) {
                float x = left + w * (e.getX() - minX) / (maxX - minX);
                float y = bottom - h * (e.getY() - minY) / (maxY - minY);
                if (path.isEmpty()) path.moveTo(x, y); else path.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(left + w * (set.getEntries().get(set.getEntries().size() - 1).getX() - minX) / (maxX - minX), bottom);
                fill.lineTo(left + w * (set.getEntries().get(0).getX() - minX) / (maxX - minX), bottom);
                fill.close();
                canvas.save();
                canvas.clipPath(fill);
                if (set.getFillDrawable() != null) {
                    set.getFillDrawable().setBounds((int) left, (int) top, (int) right, (int) bottom);
                    set.getFillDrawable().draw(canvas);
                } else {
                    // With no fill drawable, the area takes the line colour at alpha 0x40 here,
                    // while the library uses the set's own fill colour and fill alpha.
                    canvas.drawColor((set.getColor() & 0x00FFFFFF) | 0x40000000);
                }
                canvas.restore();
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * dp);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
