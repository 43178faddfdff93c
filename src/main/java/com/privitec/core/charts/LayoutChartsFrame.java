/*
 * Holds at most one chart view and reports its symbol, so a frame without a chart reads as an
 * empty slot with a null symbol. Filling a frame makes it visible and emptying it hides it with
 * GONE, and highlight briefly tints the frame to point out a chart that is already shown.
 */
package com.privitec.core.charts;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.core.util.ZuluSettings;

public class LayoutChartsFrame extends FrameLayout {
    private LayoutChartsView chart;
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private ColorDrawable highlight = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.accent));
    private ColorDrawable normal;

    public LayoutChartsFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        highlight.setAlpha(100);
        normal = new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    public void setChart(String pair, LayoutChartsView.LayoutChartsViewExtendedListener listener) {
        LayoutChartsView chart = new LayoutChartsView(getContext(), false);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chart.setLayoutParams(lp);
        chart.init(pair, ZuluSettings.getInstance(getContext()).getChartPeriod(pair), listener);
        setChart(chart);
    }

    /**
     * removeAllViews runs first so the frame never holds two charts.
     */
    public void setChart(LayoutChartsView chart) {
        this.chart = chart;
        removeAllViews();
        addView(chart);
        setVisibility(View.VISIBLE);
    }

    public void removeChart() {
        removeAllViews();
        chart = null;
        setVisibility(View.GONE);
    }

    public LayoutChartsView getChart() {
        return chart;
    }

    public String getSymbol() {
        return chart == null ? null : chart.getSymbol();
    }

    public int getPeriod() {
        // An empty frame reports 60, the same default a new LayoutChartsView starts with.
        return chart == null ? 60 : chart.getPeriod();
    }

    public void highlight() {
        if (highlight != null && normal != null) {
            setForeground(highlight);
            // The accent tint at alpha 100 of 255 lasts 200 ms, then the transparent drawable
            // returns.
            new Handler().postDelayed(() -> setForeground(normal), 200);
        }
    }
}
