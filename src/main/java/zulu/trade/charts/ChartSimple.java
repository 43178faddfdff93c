/*
 * Wraps a chart view and a progress bar found among its children, showing the progress bar while
 * no chart is set and hiding it once one arrives.
 */
package zulu.trade.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.afree.chart.AFreeChart;

import zulu.trade.charts.ui.ChartViewSimple;

public class ChartSimple extends RelativeLayout {

	ChartViewSimple chartView;
	ProgressBar progress;
	
	public ChartSimple(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	/**
	 * Must run after the children exist and before clearChart or setChart, which use the two
	 * fields it fills.
	 */
	public void initialize() {
		chartView = (ChartViewSimple) findViewById(R.id.chartView);
		progress = (ProgressBar) findViewById(R.id.chartProgress);
	}

	public void clearChart() {
		chartView.setChart(null);
		progress.setVisibility(View.VISIBLE);
	}
	
	public void setChart(final AFreeChart aFreeChart) {
		chartView.setChart(aFreeChart);
		progress.setVisibility(View.GONE);
	}
}
