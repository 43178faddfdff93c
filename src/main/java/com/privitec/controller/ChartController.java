/*
 * Builds AFreeChart charts for history data on a background executor, either handed to a listener
 * on completion or returned synchronously for the dashboard. Each request is keyed by CHART plus
 * hcm.toString(), and a model found in CacheController under that key is reused instead of calling
 * CallsGraphics and ParserChart again. The dashboard variant always draws a spline line chart,
 * widens its axes by ten percent, marks the last value and shows the legend; the other variant
 * picks a bar or line chart from the timeframe and type. init must run before any chart is built,
 * because chart creation and colour lookups use the stored context.
 */
package com.privitec.controller;

import android.content.Context;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.fiboda.app.R;
import com.privitec.app.qualifier.ApplicationContext;
import com.privitec.controller.calls.CallsGraphics;
import com.privitec.controller.models.HistoryChartModel;
import com.privitec.controller.parser.ParserChart;
import com.privitec.controller.util.Format;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RejectedExecutionException;

import org.afree.chart.AFreeChart;
import org.afree.chart.title.LegendTitle;
import org.afree.data.xy.XYDataset;
import org.afree.graphics.SolidColor;

import zulu.trade.charts.afree.ChartBars;
import zulu.trade.charts.afree.ChartLines;
import zulu.trade.charts.afree.XYBorderedTextAnnotation;
import zulu.trade.charts.models.CacheableChartModel;
import zulu.trade.charts.models.ChartBarModel;
import zulu.trade.charts.models.ChartMultiLineModel;
import zulu.trade.charts.utils.ChartUtils;

public class ChartController extends CommonController {

    /**
     * Values handed on as hcm.period; PERIOD_CUSTOM is zero and PERIOD_ALL a large count.
     */
    public static final int PERIOD_1D = 1;
    public static final int PERIOD_7D = 7;
    public static final int PERIOD_1M = 30;
    public static final int PERIOD_3M = 90;
    public static final int PERIOD_6M = 180;
    public static final int PERIOD_1Y = 365;
    public static final int PERIOD_ALL = 10000;
    public static final int PERIOD_CUSTOM = 0;

    private AsyncHistoryChart asyncHistoryChart;
    private Context chartContext;

    private static ChartController instance;

    public static synchronized ChartController getInstance() {
        if (instance == null) {
            instance = new ChartController();
        }
        return instance;
    }

    /**
     * Stores the application context used by every background build for resources and colours.
     */
    public void init(@ApplicationContext Context context) {
        chartContext = context;
    }

    public synchronized void getHistoryChart(HistoryChartModel hcm, WeakReference<HistoryChartListener> wr) {
        try {
            asyncHistoryChart = new AsyncHistoryChart(wr, false);
            asyncHistoryChart.executeOnExecutor(Executor, hcm);
        } catch (RejectedExecutionException ree) {
            ree.printStackTrace();
            if (wr != null) {
                HistoryChartListener listener = wr.get();
                if (listener != null) {
                    listener.OnAFreeChartReceived(null);
                }
            }
        }
    }

    public synchronized AFreeChart getDashboardChartSync(HistoryChartModel hcm) {
        try {
            asyncHistoryChart = new AsyncHistoryChart(null, true);
            // Blocks the calling thread until the background build ends; with no listener,
            // onPostExecute does nothing and the chart comes only from get().
            return asyncHistoryChart.executeOnExecutor(Executor, hcm).get();
        } catch (RejectedExecutionException | InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Not static, so the background build can read chartContext from the enclosing controller.
     */
    private class AsyncHistoryChart extends AsyncTask<HistoryChartModel, Void, AFreeChart> {

        WeakReference<HistoryChartListener> listenerWeakReference;
        boolean fromDashboard;

        AsyncHistoryChart(WeakReference<HistoryChartListener> wr, boolean fromDashboard) {
            listenerWeakReference = wr;
            this.fromDashboard = fromDashboard;
        }

        @Override
        protected AFreeChart doInBackground(HistoryChartModel... params) {
            AFreeChart chart = null;
            try {
                HistoryChartModel hcm = params[0];
                // The key is "ch_" followed by hcm.toString() and "_", so requests with equal
                // string forms share one cached model.
                CacheableChartModel chartModel = CacheController.getDataFromMemCache(CacheController.generateKey(CacheController.CHART, hcm.toString()));
                if (fromDashboard) {
                    ChartMultiLineModel chartMultiLineModel = CacheController.getDataFromMemCache(CacheController.generateKey(CacheController.CHART, hcm.toString()));
                    if (chartMultiLineModel == null) {
                        chartMultiLineModel = ParserChart.parseHistoryLine(CallsGraphics.chartHistory(hcm));
                        if (chartMultiLineModel != null && chartMultiLineModel.lines.size() > 0) {
                            // Only the first line takes hcm.legend as its name; further lines keep
                            // their parsed names.
                            chartMultiLineModel.lines.get(0).name = hcm.legend;
                        }
                    }
                    //Now let's create the chart
                    chart = ChartLines.getLineChart(chartContext, chartMultiLineModel, ChartUtils.CHART_SPLINE, hcm.period);
                    if (chart != null) {
                        double upperBound;
                        double lowerBound;
                        //Set the Axis
                        if (hcm.isEquity) {
                            //only when the axis range goes to 0 or increased by 10% to better show the line
                            chart.getXYPlot().getRangeAxis().setLowerBound(0D);
                            upperBound = chart.getXYPlot().getRangeAxis().getUpperBound();
                            chart.getXYPlot().getRangeAxis().setUpperBound(upperBound * 1.1D);
                        } else {
                            double span;
                            upperBound = chart.getXYPlot().getRangeAxis().getUpperBound();
                            lowerBound = chart.getXYPlot().getRangeAxis().getLowerBound();
                            //least upperbound lowerbound from the axis
                            span = Math.abs(upperBound - lowerBound);
                            // Each side is padded by a tenth of the span: a range of -200 to 800
                            // has span 1000 and becomes -300 to 900.
                            lowerBound -= (span * 0.1D);
                            upperBound += (span * 0.1D);
                            chart.getXYPlot().getRangeAxis().setLowerBound(lowerBound);
                            chart.getXYPlot().getRangeAxis().setUpperBound(upperBound);
                        }

                        double upperBound1 = chart.getXYPlot().getDomainAxis().getUpperBound();
                        double lowerBound1 = chart.getXYPlot().getDomainAxis().getLowerBound();
                        //least upperbound lowerbound from the axis
                        double span1 = Math.abs(upperBound1 - lowerBound1);
                        lowerBound1 = lowerBound1 - (span1 * 0.1D);
                        upperBound1 = upperBound1 + (span1 * 0.1D);
                        chart.getXYPlot().getDomainAxis().setLowerBound(lowerBound1);
                        chart.getXYPlot().getDomainAxis().setUpperBound(upperBound1);

                        XYDataset xyDataset = chart.getXYPlot().getDataset();
                        //Add Last Value
                        if (xyDataset != null && xyDataset.getSeriesCount() > 0) {
                            int s = 0;
                            int k = xyDataset.getItemCount(s);
                            if (k > 0) {
                                // Only series 0 is labelled, at its last point, with the y value
                                // formatted as currency.
                                double xValue = xyDataset.getXValue(s, k - 1);
                                double yValue = xyDataset.getYValue(s, k - 1);
                                String value = Format.currency(hcm.currencySymbol, "###,##0.00", yValue);
                                //Create Annotation
                                XYBorderedTextAnnotation a = new XYBorderedTextAnnotation(chartContext, value, xValue, yValue);
                                if (hcm.isEquity) {
                                    a.setPaintType(new SolidColor(ContextCompat.getColor(chartContext, R.color.text)));
                                } else {
                                    // Non-equity values are coloured by sign, with zero counted as
                                    // winning.
                                    a.setPaintType(new SolidColor(ContextCompat.getColor(chartContext, (yValue >= 0.0D ? R.color.winning : R.color.losing))));
                                }
                                //Add annotation
                                chart.getXYPlot().addAnnotation(a);
                            }
                        } else {
                            // With no series there is nothing to label, so range gridlines are
                            // hidden.
                            chart.getXYPlot().setRangeGridlinesVisible(false);
                        }
                        LegendTitle legend = chart.getLegend();
                        if (legend != null) {
                            legend.setVisible(true);
                        }
                    }
                } else {
                    // Monthly data, or all data of type ProfitForEachTrader, is drawn as bars;
                    // every other case is drawn as a spline line.
                    if (hcm.timeframe == HistoryChartModel.Timeframe.Monthly || (hcm.showAll() && hcm.type == HistoryChartModel.Type.ProfitForEachTrader)) {
                        if (chartModel == null) {
                            chartModel = ParserChart.parseHistoryBar(CallsGraphics.chartHistory(hcm));
                            if (chartModel != null) {
                                for (int i = 0; i < ((ChartBarModel) chartModel).x.size(); i++) {
                                    // Category labels of exactly "Manual" from the server are
                                    // replaced by the localized string; this runs only when the
                                    // model was just parsed.
                                    if (((ChartBarModel) chartModel).x.get(i).equals("Manual")) {
                                        ((ChartBarModel) chartModel).x.set(i, chartContext.getString(R.string.Manual));
                                    }
                                }
                            }
                        }
                        chart = ChartBars.getChart(chartContext, (ChartBarModel) chartModel);
                    } else if (hcm.showAll()) {
                        if (chartModel == null) {
                            chartModel = ParserChart.parseHistoryLine(CallsGraphics.chartHistory(hcm));
                        }
                        chart = ChartLines.getLineChart(chartContext, (ChartMultiLineModel) chartModel, ChartUtils.CHART_SPLINE, hcm.period);
                    } else {
                        if (chartModel == null) {
                            chartModel = ParserChart.parseHistoryLine(CallsGraphics.chartHistory(hcm));
                        }
                        chart = ChartLines.getLineChart(chartContext, (ChartMultiLineModel) chartModel, ChartUtils.CHART_SPLINE, hcm.period);
                    }
                }
                if (chart != null) {
                    // Stored for one minute only when a chart was built; a null model is skipped
                    // by putDataToMemoryCache. Reusing the key resets the expiry timer of an
                    // existing entry.
                    CacheController.putDataToMemoryCache(CacheController.generateKey(CacheController.CHART, hcm.toString()), CacheController.EXPIRATION_SHORT, chartModel);
                }
                return chart;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while fetching, parsing or drawing yields a null chart, which the
                // listener receives as well.
                return null;
            }
        }

        @Override
        protected void onPostExecute(AFreeChart result) {
            // Runs on the main thread; the listener is skipped if no reference was given or it has
            // already been collected.
            if (listenerWeakReference != null) {
                HistoryChartListener listener = listenerWeakReference.get();
                if (listener != null) {
                    listener.OnAFreeChartReceived(result);
                }
            }
        }
    }

    public interface HistoryChartListener {
        void OnAFreeChartReceived(AFreeChart result);
    }
}
