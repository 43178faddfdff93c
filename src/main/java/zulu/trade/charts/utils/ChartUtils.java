/*
 * Collects static helpers for the charts: chart type codes, a date format chosen by period length,
 * colour lookup from a resource palette, and geometry for hit-testing touches against points and
 * lines within radius r.
 */
package zulu.trade.charts.utils;

import android.content.Context;
import android.graphics.Color;

import java.text.SimpleDateFormat;
import java.util.Locale;

import zulu.trade.charts.R;
import zulu.trade.charts.stockchart.ChartPoint;

public class ChartUtils {

    public static final int CHART_PROFIT = 0;
    public static final int CHART_VOL = 1;
    public static final int CHART_PNL_CLOSED = 2;
    public static final int CHART_PNL_UNREALIZED = 3;
    public static final int CHART_BESTWORST = 4;
    public static final int CHART_RANKING = 5;
    public static final int CHART_CRCY = 6;
    public static final int CHART_TIMEZONE = 7;
    public static final int CHART_DD = 8;
    public static final int CHART_SLIPPAGE = 9;
    public static final int CHART_BY_PAIR = 10;
    public static final int CHART_ROI = 11;
    public static final int CHART_SIMPLE = 15;
    public static final int CHART_BACKTEST = 16;
    public static final int CHART_CANDLESTICK = 17;
    public static final int CHART_DASHBOARD = 18;
    public static final int CHART_MAXOT = 20;
    public static final int CHART_CAPITAL = 21;
    public static final int CHART_SPLINE = 30;

    /**
     * A period up to 1 uses the time pattern, 2 to 90 the day pattern and anything larger the
     * month pattern; for example, 30 gives the day pattern.
     */
    public static SimpleDateFormat getDateFormat(Context context, int period) {
        if (period <= 1)
            return new SimpleDateFormat(context.getString(R.string.charts_time), Locale.US);
        else if (period <= 90)
            return new SimpleDateFormat(context.getString(R.string.charts_day), Locale.US);
        else
            return new SimpleDateFormat(context.getString(R.string.charts_month), Locale.US);
    }

    public static int parseColor(String color, int defaultColor){

        try {
            // Returns defaultColor whenever parsing throws, for example on an unknown colour name.
            return Color.parseColor(color);
        }catch (Exception ignored) {
           return defaultColor;
        }
    }

    public static int getColor(Context context, int index){

        // The palette is read from resources on every call.
        String[] arrColors = context.getResources().getStringArray(R.array.chart_colors);

        // Indexes at or past the length wrap around it, e.g. 20 with 8 colors picks entry 4.
        if(index >= arrColors.length)index = index % arrColors.length;

        return Color.parseColor(arrColors[index]);

    }

    public static int getColor(Context context, int index, int alpha){

        int color = getColor(context, index);
        // Keeps the palette colour's RGB and replaces only its alpha, which ranges from 0 to 255.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static boolean inNearLine(ChartPoint p1, ChartPoint p2, ChartPoint touch){

        // A touch counts as near when its perpendicular distance to the infinite line through p1
        // and p2 is at most r, so touches beyond the segment ends also match. If p1 equals p2, the
        // distance is NaN and the result is false.
        return calcDistance(p1, p2, touch) <= r;
    }

    public static boolean containsInRadious(ChartPoint p1, ChartPoint p2){

        // Compares the squared distance with r squared; points 30 and 40 apart on the two axes are
        // 50 apart and count as inside.
        return Math.pow(p2.getX() - p1.getX(), 2) +  Math.pow(p2.getY() - p1.getY(), 2) <= Math.pow(r, 2);
    }

    public static double calcDistance(ChartPoint p1, ChartPoint p2, ChartPoint touch)
    {
        // Perpendicular distance from touch to the line through p1 and p2

        double light4, light5, fOut;

        light4 = p2.getX() - p1.getX();
        light5 = p2.getY() - p1.getY();
        // Cross product of the line direction and the offset to the touch; its size divided by the
        // line length is the distance. For p1 (0,0), p2 (4,0) and touch (1,3), this gives 12 / 4 =
        // 3.
        fOut = (light4 * (p1.getY() - touch.getY())) - ((p1.getX() - touch.getX()) * light5);
        fOut = Math.abs(fOut);
        fOut = fOut / Math.sqrt(Math.pow(light4, 2) + Math.pow(light5, 2));

        return fOut;
    }

    /**
     * Slope of the line; equal x values give an infinite or NaN slope.
     */
    static float lamda(float x1, float y1, float x2, float y2){
        return  (y2 - y1) / (x2 - x1);
    }

    public static float calcXCoordinate(float x1, float y1, float x2, float y2, float y){

        // Solves y = y1 + slope(x - x1) for x; through (0,0) and (2,4), y 6 gives x 3.
        return x1 + ((y - y1) / lamda(x1, y1, x2, y2));
    }

    public static float calcYCoordinate(float x1, float y1, float x2, float y2, float x){

        // Through (0,0) and (2,4), x 3 gives y 6.
        return y1 + lamda(x1, y1,x2, y2) * (x - x1);
    }

    public static double convertRange(double oldValue, double oldMin, double oldMax, double newMin, double newMax)
    {
        // Linear map between ranges; 5 in 0..10 mapped to 100..200 gives 150. Equal oldMin and
        // oldMax divide by zero.
        return (((oldValue - oldMin) * (newMax - newMin)) / (oldMax - oldMin)) + newMin;
    }

    /**
     * Hit radius in point-coordinate units, shared by inNearLine and containsInRadious.
     */
    public static final float r = 50f;
}
