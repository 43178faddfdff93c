/*
 * Turns one indicator description from JSON into public fields. Later, setSeries turns the
 * computed data into chart series, one per index up to series_count. Each series takes its kind
 * from series_plot_types at the same index: candlestick becomes a StockSeries, column becomes a
 * BarSeries, and any other kind becomes a LinearSeries. The copy constructor clones the
 * description but not the series, so each copy must run setSeries on its own data.
 */
package zulu.trade.charts.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.stockchart.points.BarPoint;
import org.stockchart.points.LinePoint;
import org.stockchart.points.StockPoint;
import org.stockchart.series.AbstractSeries;
import org.stockchart.series.BarSeries;
import org.stockchart.series.LinearSeries;
import org.stockchart.series.StockSeries;

/**
 * An indicator as listed by the indicators page: {key, name, description, category,
 * default_parameters, series_count, series_plot_types, series_plot_colors, plot_on_separate_axis}.
 * series holds its computed series once setSeries has run.
 */
public class ChartIndicatorModel {

    public String key;
    public String name;
    public String description;
    public String category;
    public ChartIndicatorParamModel default_parameters;
    /**
     * Stays null until setSeries succeeds; after that it holds exactly series_count entries, one
     * per series index.
     */
    public AbstractSeries[] series;
    public int series_count;
    public String[] series_plot_types = new String[0];
    public String[] series_plot_colors = new String[0];
    public boolean plot_on_separate_axis;

    /**
     * optString gives "" for missing text keys. A missing default_parameters becomes "{}", which
     * yields empty params. On malformed JSON the stack trace is printed and the fields keep their
     * initial values, so key is null and series_count is 0.
     */
    public ChartIndicatorModel(String json) {
        try {
            JSONObject object = new JSONObject(json);
            key = object.optString("key");
            name = object.optString("name");
            description = object.optString("description");
            category = object.optString("category");
            JSONObject parameters = object.optJSONObject("default_parameters");
            // The object is turned back into text because the parameter model parses from a
            // string.
            default_parameters = new ChartIndicatorParamModel(parameters == null ? "{}" : parameters.toString());
            series_plot_types = strings(object.optJSONArray("series_plot_types"));
            series_plot_colors = strings(object.optJSONArray("series_plot_colors"));
            // With no series_count key, the count is the number of plot types. For example,
            // ["line","column"] gives 2.
            series_count = object.optInt("series_count", series_plot_types.length);
            plot_on_separate_axis = object.optBoolean("plot_on_separate_axis", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * default_parameters and both arrays are shared references, so editing a parameter in one
     * model shows in the other. series is not copied and stays null here.
     */
    public ChartIndicatorModel(ChartIndicatorModel model) {
        key = model.key;
        name = model.name;
        description = model.description;
        category = model.category;
        default_parameters = model.default_parameters;
        series_count = model.series_count;
        series_plot_types = model.series_plot_types;
        series_plot_colors = model.series_plot_colors;
        plot_on_separate_axis = model.plot_on_separate_axis;
    }

    /**
     * data is a JSON array with one entry per series, each an array of points [time, value], or
     * [time, open, high, low, close] for a "candlestick" series. Points with a null value are left
     * out.
     */
    public void setSeries(String data) {
        try {
            JSONArray array = new JSONArray(data);
            // The size comes from series_count, not from the data. Extra data entries are ignored,
            // and a missing entry gives an empty series of the planned kind.
            AbstractSeries[] result = new AbstractSeries[series_count];
            for (int i = 0; i < series_count; i++) {
                // Without a plot type the index falls to the line branch.
                String type = i < series_plot_types.length ? series_plot_types[i] : "";
                JSONArray points = i < array.length() ? array.optJSONArray(i) : null;
                if ("candlestick".equals(type)) {
                    StockSeries s = new StockSeries();
                    for (int j = 0; points != null && j < points.length(); j++) {
                        // A point that is not an array throws, which aborts the whole call and
                        // leaves series as it was.
                        JSONArray p = points.getJSONArray(j);
                        // If any of open, high, low or close is null, the point is skipped. Index
                        // 0, the time, becomes the point's ID.
                        if (p.isNull(1) || p.isNull(2) || p.isNull(3) || p.isNull(4)) continue;
                        StockPoint point = new StockPoint(p.getDouble(1), p.getDouble(2), p.getDouble(3), p.getDouble(4));
                        point.setID(p.getLong(0));
                        s.getPoints().add(point);
                    }
                    result[i] = s;
                } else if ("column".equals(type)) {
                    BarSeries s = new BarSeries();
                    for (int j = 0; points != null && j < points.length(); j++) {
                        JSONArray p = points.getJSONArray(j);
                        if (p.isNull(1)) continue;
                        // Each bar rises from 0 to the value, like the candle volumes.
                        BarPoint point = new BarPoint(0, p.getDouble(1));
                        point.setID(p.getLong(0));
                        s.getPoints().add(point);
                    }
                    result[i] = s;
                } else {
                    // Both "line" and any unknown type end up here.
                    LinearSeries s = new LinearSeries();
                    for (int j = 0; points != null && j < points.length(); j++) {
                        JSONArray p = points.getJSONArray(j);
                        if (p.isNull(1)) continue;
                        LinePoint point = new LinePoint(p.getDouble(1));
                        point.setID(p.getLong(0));
                        s.getPoints().add(point);
                    }
                    result[i] = s;
                }
            }
            // series is assigned only after every series is built, so a failure part way through
            // never exposes a half-filled array.
            series = result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array gives an empty array, so the plot type and colour fields are never null.
     * optString turns non-string entries into text.
     */
    private static String[] strings(JSONArray array) {
        if (array == null) {
            return new String[0];
        }
        String[] result = new String[array.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = array.optString(i);
        }
        return result;
    }
}
