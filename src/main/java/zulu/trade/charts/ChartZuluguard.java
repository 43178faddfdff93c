/*
 * Hosts a chart view and a loading bar, and adds a horizontal line the user drags to pick a value
 * on the chart's range axis. Calls must run in this order: initialize finds the child views,
 * addLine registers for draw callbacks and creates the line, one initialize* method sets the mode
 * and the listener, and setChart(chart, value) arms the first placement. On the next draw
 * callback, onDrawListener reads the range axis bounds and the plot area, fixLimits works out the
 * allowed value and pixel range for the mode, and the line moves to the initial value. After that,
 * touches turn Y into a value for the listener through calculateValue, and updateValue turns a
 * value into Y.
 */
package zulu.trade.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.afree.chart.AFreeChart;
import org.afree.chart.ChartRenderingInfo;
import org.afree.chart.entity.AxisEntity;
import org.afree.chart.entity.ChartEntity;
import org.afree.graphics.geom.RectShape;
import org.afree.ui.RectangleInsets;

import zulu.trade.charts.ui.ChartLineY;
import zulu.trade.charts.ui.ChartViewSimple;

public class ChartZuluguard extends RelativeLayout implements ChartViewSimple.ChartViewSimpleListener {
    
    /**
     * Mode codes stored in type. Until an initialize* method runs, type stays 0, and then no case
     * in fixLimits sets limits.
     */
    public final static int CAPITAL_PROTECTION = 0x01;
    public final static int TRADE_PROTECTION = 0x02;
    public final static int MAX_TRADES_PROTECTION = 0x03;
    private int type = 0;

    private ChartViewSimple chartView;
    private ProgressBar barView;

    private ChartLineY chartLine;

    /**
     * The value range the line may show. In capital mode, minValue first holds the amount passed
     * to initializeCapital, and fixLimits then replaces it with a value.
     */
    private double maxValue;
    private double minValue;

    private double upperBound, lowerBound;

    /**
     * Pixel limits of the line. minY is the top edge and matches maxValue; maxY is the bottom edge
     * and matches minValue.
     */
    private float minY;
    private float maxY;

    /**
     * When init is true, the next draw callback must compute limits and place the line at
     * initValue.
     */
    private double initValue = 0;
    private boolean init = false;
    private int countAxis = 0;

    /**
     * Filled from the plot area of the second axis entity and reused on later draws.
     */
    private RectShape bounds = new RectShape();

    public ChartZuluguard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize() {

        chartView = (ChartViewSimple) findViewById(R.id.chartView);
        barView = (ProgressBar) findViewById(R.id.chartProgress);
    }

    /**
     * A null chart counts as still loading, so the progress bar shows.
     */
    public void setChart(AFreeChart chart) {
        chartView.setChart(chart);
        if (chart == null) {
            barView.setVisibility(View.VISIBLE);
        } else {
            barView.setVisibility(View.GONE);
        }
    }

    /**
     * The chart must not be null, because setPadding is called on it. Placement waits for the draw
     * callback, when the axis bounds are known.
     */
    public void setChart (AFreeChart chart, double value) {
        init = true;
        this.initValue = value;
        chart.setPadding(new RectangleInsets(5,0,5,20));
        chartView.setChart(chart);

        barView.setVisibility(View.GONE);
    }

    /**
     * Must run before any initialize* method, which call setPointer on chartLine. Registering the
     * listener makes onDrawListener fire.
     */
    public void addLine() {
        chartView.setListener(this);
        chartLine = new ChartLineY(getContext());
        addView(chartLine);
    }

    public void initializeCapital(double value, ChartZuluguardListener listener) {
        type = CAPITAL_PROTECTION;
        mListener = listener;
        minValue = value;
        // The pointer stays at Float.MAX_VALUE until the draw callback places it through
        // calculateCoordinate.
        chartLine.setPointer(Float.MAX_VALUE);
    }

    public void initializeSingleTrade (ChartZuluguardListener listener) {
        type = TRADE_PROTECTION;
        mListener = listener;
        chartLine.setPointer(Float.MAX_VALUE);
    }

    public void initializeMaxTrades (double value, ChartZuluguardListener listener) {
        type = MAX_TRADES_PROTECTION;
        minValue = value;
        mListener = listener;
        chartLine.setPointer(Float.MAX_VALUE);
    }

    /**
     * Moves the line only. The listener is not told.
     */
    public void updateValue(double value) {
        calculateCoordinate(value);
    }

    private ChartZuluguardListener mListener;

    public interface ChartZuluguardListener {
        void OnZuluguardValue(int value);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only once addLine has made the line. Blocking parent interception
        // keeps a scrolling parent from taking over the drag.
        if (chartLine != null) {
            requestDisallowInterceptTouchEvent(true);
            float touchY = event.getY();
            calculateValue(touchY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDrawListener(AFreeChart aFreeChart, ChartRenderingInfo chartRenderingInfo) {
        // Work happens only on the first draw after setChart(chart, value), because init is
        // cleared once it is done.
        countAxis = 0;
        if (init) {
            
            lowerBound = aFreeChart.getXYPlot().getRangeAxis().getLowerBound();
            upperBound = aFreeChart.getXYPlot().getRangeAxis().getUpperBound();
            
            // The second axis entity holds the plot area used for value/coordinate mapping
            for (int i = 0; i < chartRenderingInfo.getEntityCollection().getEntityCount(); i++) {
                ChartEntity entity = chartRenderingInfo.getEntityCollection().getEntity(i);
                if (entity instanceof AxisEntity) {
                    countAxis += 1;
                    if (countAxis == 2) {
                        entity.getArea().getBounds(bounds);
                        fixLimits(aFreeChart);

                        break;
                    }
                }
            }

            // The limits must be known first, so that the initial value can be clamped to them.
            calculateCoordinate(initValue);
            init = false;
        }
    }

    /**
     * Sets the value range and the pixel range for the mode. In capital mode the top is the last Y
     * of series 0, and the bottom is that top minus the amount; for example, 1000 and 300 give 700
     * to 1000. In trade mode the top is 0 and the bottom is the value at the plot's bottom edge.
     * In max-trades mode the bottom is the given amount and the top is the value at the plot's top
     * edge.
     */
    void fixLimits(AFreeChart aFreeChart) {
        switch (type) {
            case CAPITAL_PROTECTION:
                if (aFreeChart.getXYPlot().getDataset().getSeriesCount() > 0 && aFreeChart.getXYPlot().getDataset().getItemCount(0) > 0) {
                    maxValue = aFreeChart.getXYPlot().getDataset().getYValue(0, aFreeChart.getXYPlot().getDataset().getItemCount(0) - 1);
                    minValue = maxValue - minValue;
                } else {
                    maxValue = 0;
                    minValue = 0;
                }
                // Value-to-pixel mapping: y = H - (v - lower)·H/(upper - lower) + top. With lower
                // 0, upper 100, top 10 and H 200, a value of 25 gives 200 - 50 + 10 = 160.
                minY = Math.round((float) (bounds.getHeight() - ((maxValue - lowerBound) * bounds.getHeight()) / (upperBound - lowerBound) + bounds.getMinY()) * 100f / 100d);
                maxY = Math.round((float) (bounds.getHeight() - ((minValue - lowerBound) * bounds.getHeight()) / (upperBound - lowerBound) + bounds.getMinY()) * 100f / 100d);
                break;

            case TRADE_PROTECTION:
                maxValue = 0;
                minY = Math.round((float) (bounds.getHeight() - ((maxValue - lowerBound) * bounds.getHeight()) / (upperBound - lowerBound) + bounds.getMinY()) * 100f / 100d);
                maxY = bounds.getMaxY();
                // This is the inverse mapping, v = upper - (y - top)·(upper - lower)/H, worked out
                // at the bottom edge, where it gives the lower bound.
                minValue = Math.round(( upperBound - ((maxY - bounds.getMinY()) * (upperBound - lowerBound)) / bounds.getHeight()) * 100 / 100d);
                break;

            case MAX_TRADES_PROTECTION:
                maxY = Math.round((float) (bounds.getHeight() - ((minValue - lowerBound) * bounds.getHeight()) / (upperBound - lowerBound) + bounds.getMinY()) * 100f / 100d);
                minY = bounds.getMinY();
                maxValue = Math.round((upperBound - ((minY - bounds.getMinY()) * (upperBound - lowerBound))/bounds.getHeight()) * 100 / 100d);
                break;
        }
        // A limit that falls outside the plot area is pulled back to that edge, and the value at
        // the edge is computed again.
        if (Float.compare(minY, bounds.getMinY()) < 0) {
            minY = bounds.getMinY();
            maxValue = Math.round((upperBound - ((minY - bounds.getMinY()) * (upperBound - lowerBound)) / bounds.getHeight()) * 100 / 100d);
        }
        if (Float.compare(maxY, bounds.getMaxY()) > 0) {
            maxY = bounds.getMaxY();
            minValue = Math.round((upperBound - ((maxY - bounds.getMinY()) * (upperBound - lowerBound)) / bounds.getHeight()) * 100 / 100d);
        }
    }
    
    /**
     * Only acts once an initialize* method has set a listener. A value below or above the range
     * pins the line to the bottom or top limit.
     */
    public void calculateCoordinate(double value) {
        // Capital protection is measured downwards from the latest value
        if (type ==  CAPITAL_PROTECTION) {
            // In capital mode the value is an amount below the top; with maxValue 1000, an amount
            // of 300 becomes the value 700.
            value = maxValue - value;
        }        
        if (mListener != null) {
            float y;

            if (Double.compare(value, minValue) < 0) {
                y = maxY;
            } else if (Double.compare(value, maxValue) > 0) {
                y = minY;
            } else {
                y = (float) (bounds.getHeight() - ((value-lowerBound) * bounds.getHeight())/(upperBound - lowerBound) + bounds.getMinY());
                y = Math.round(y * 100f / 100d);
            }
            chartLine.setPointer(y);
        }
    }
    
    /**
     * The touch Y is clamped to the range from minY to maxY. The local maxValue hides the field
     * and holds the value at that Y, found with the same inverse mapping; for example, Y 160 gives
     * 25 with the bounds used above.
     */
    public void calculateValue(float value) {
        if (mListener != null) {
            float y;
            double maxValue;
            if (Float.compare(value, minY) < 0) {
                y = minY;
                maxValue = this.maxValue;
            } else if (Float.compare(value, maxY) > 0) {
                y = maxY;
                maxValue = minValue;
            } else {
                y = value;
                 maxValue = Math.round((upperBound - ((value - bounds.getMinY()) * (upperBound - lowerBound)) / bounds.getHeight()) * 100 / 100d);
            }
            chartLine.setPointer(y);

            if (mListener != null) {
                // Capital mode reports the distance below the top, so a value of 700 under a top
                // of 1000 reports 300. The value is rounded to two decimals and then truncated to
                // an int: 123.456 becomes 123.46 and then 123.
                int value2 = (int) (Math.round(100 * (type == CAPITAL_PROTECTION ? this.maxValue - maxValue : maxValue))/100d);
                mListener.OnZuluguardValue(value2);
            }
        }
    }
}
