/*
 * Converts chart data into the line, bar and pie models used by the chart views, working either
 * from an already parsed ThiChart or from a JSON history response. Every method is static and
 * synchronized and builds a fresh model. Each returns null on NullPointerException, and the
 * JSON-based methods also return null on JSONException. Both line methods insert each new line at
 * the front, so lines come out in the reverse order of the source graphs or series.
 */
package com.privitec.controller.parser;

import com.privitec.controller.calls.CallsGraphics;
import com.privitec.controller.util.Format;
import com.privitec.model.Graph;
import com.privitec.model.Point;
import com.privitec.model.ThiChart;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zulu.trade.charts.models.ChartBarModel;
import zulu.trade.charts.models.ChartBarSetModel;
import zulu.trade.charts.models.ChartLineModel;
import zulu.trade.charts.models.ChartMultiLineModel;
import zulu.trade.charts.models.ChartPieModel;

public class ParserChart extends CallsGraphics {

    public synchronized static ChartMultiLineModel parseLine(ThiChart chart) {
        try {
            ChartMultiLineModel models = new ChartMultiLineModel();
            Graph graph;
            ChartLineModel model;
            Point point;
            for(int i=0; i<chart.getGraphs().size(); i++) {
                model = new ChartLineModel();
                graph = chart.getGraphs().get(i);
                // The same placeholder name and message are set on every line, since nothing in
                // the graph is read for them.
                model.name = "No Name";
                model.msg = "No chart data";
                for (int j = 0; j < graph.getLine().size(); j++) {
                    point = graph.getLine().get(j);
                    // x must be a Double here: the cast to long drops the fraction, so 1500.7
                    // becomes 1500, and any other type throws ClassCastException, which is not
                    // caught.
                    model.addPoint((long)((double)point.getX()), point.getY());
                }
                // Front insertion reverses the graph order.
                models.lines.add(0, model);
            }
            return models;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static ChartBarModel parseBar(ThiChart chart) {
        try {
            ChartBarModel models = new ChartBarModel();
            Graph graph;
            ChartBarSetModel model;
            Point point;
            for(int i=0; i<chart.getGraphs().size(); i++) {
                model = new ChartBarSetModel();
                graph = chart.getGraphs().get(i);
                model.name = "No Name";
                for (int j = 0; j < graph.getLine().size(); j++) {
                    point = graph.getLine().get(j);
                    // A Double x is formatted as date text; anything else must be a String label.
                    // Labels are taken from the first graph only, so x holds one label per
                    // category shared by every bar set.
                    if(i == 0 && point.getX() instanceof Double) {
                        double time = (double) point.getX();
                        models.x.add(Format.date(Format.datetext, (long)time));
                    } else if(i == 0) models.x.add((String) point.getX());
                    // y values come from every graph, while the labels above come only from the
                    // first, so each set lines up with those labels by position.
                    model.y.add(point.getY());
                }
                models.set.add(model);
            }
            return models;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static ChartPieModel parsePie(ThiChart chart) {
        try {
            ChartPieModel models = new ChartPieModel();
            Graph graph;
            Point point;
            for(int i=0; i<chart.getGraphs().size(); i++) {
                graph = chart.getGraphs().get(i);
                for (int j = 0; j < graph.getLine().size(); j++) {
                    point = graph.getLine().get(j);
                    // Slices from all graphs are flattened into parallel name and value lists, and
                    // x must be a String here.
                    models.name.add((String) point.getX());
                    models.value.add(point.getY());
                }
            }
            return models;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static ChartBarModel parseHistoryBar(String mData) {
        try {
            JSONObject object;
            ChartBarModel models = new ChartBarModel();
            ChartBarSetModel model;
            object = new JSONObject(mData);
            // The categories give the bar labels, and each series' data is matched to them by
            // position.
            JSONArray array = object.getJSONArray("categories");
            for(int i=0; i<array.length(); i++) {
                models.x.add(array.getString(i));
            }
            array = object.getJSONArray("series");
            for (int i = 0; i < array.length(); i++) {
                model = new ChartBarSetModel();
                JSONObject entry = array.getJSONObject(i);
                // A single series takes its name from the axis titles, so "Profit" and "Month"
                // give "Profit / Month"; with several series each uses its own name, which is
                // empty when missing.
                if(array.length()==1)
                    model.name = object.optString("yAxisTitle") + " / " + object.optString("xAxisTitle");
                else model.name = entry.optString("name");
                JSONArray jsonArray = entry.getJSONArray("data");
                for(int j=0; j<jsonArray.length(); j++) {
                    // Only "y" is read from each data point, because the x positions come from the
                    // categories.
                    model.y.add(jsonArray.getJSONObject(j).getDouble("y"));
                }
                models.set.add(model);
            }
            // Bars are stacked only when the response says so.
            models.isStacked = object.optBoolean("stacking", false);
            return models;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }

    public synchronized static ChartMultiLineModel parseHistoryLine(String mData) {
        try {
            ChartMultiLineModel models = new ChartMultiLineModel();
            ChartLineModel model;
            JSONObject object = new JSONObject(mData);
            JSONArray array = object.getJSONArray("series");
            for (int i = 0; i < array.length(); i++) {
                model = new ChartLineModel();
                JSONObject entry = array.getJSONObject(i);
                // A series without a name falls back to yAxisTitle, which is then required:
                // getString throws when it is absent, and the whole result becomes null.
                if(entry.has("name"))
                    model.name = entry.getString("name");
                else model.name = object.getString("yAxisTitle");
                model.msg = object.optString("noDataMessage", "");
                JSONArray jsonArray = entry.getJSONArray("data");
                for(int j=0; j<jsonArray.length(); j++) {
                    // x is taken as given, with no seconds-to-milliseconds scaling.
                    model.addPoint(jsonArray.getJSONObject(j).getLong("x"), jsonArray.getJSONObject(j).getDouble("y"));
                }
                // Front insertion reverses the series order.
                models.lines.add(0, model);
            }
            return models;
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            return null;
        }
    }
}
