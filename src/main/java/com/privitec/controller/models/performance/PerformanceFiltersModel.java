/*
 * Holds the full filter catalogue, filters keyed by type and option lists keyed by name, and
 * converts it to and from one JSON object. fromJson needs both the "filters" array and the
 * "selections" object. Each filter is parsed by PerformanceFilterModel, and each option list
 * becomes a title paired with (id, name) pairs. toJson writes the same two sections back.
 */
package com.privitec.controller.models.performance;

import android.util.Pair;

import com.privitec.controller.parser.JsonSerializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerformanceFiltersModel implements JsonSerializable<PerformanceFiltersModel> {

    /**
     * Keyed by filter type, in the order types first appear. A later filter with the same type
     * replaces the value but keeps the first one's position.
     */
    private LinkedHashMap<String, PerformanceFilterModel> filters;
    /**
     * Maps a key to a pair of a title and a list of (id, name) options.
     */
    private HashMap<String, Pair<String, ArrayList<Pair<Integer, String>>>> selections;

    public PerformanceFiltersModel() {
        this.filters = new LinkedHashMap<>();
        this.selections = new HashMap<>();
    }

    /**
     * Returns a new list in insertion order. Changing that list leaves the model untouched.
     */
    public ArrayList<PerformanceFilterModel> getFilters() {
        return new ArrayList<>(this.filters.values());
    }

    /**
     * Returns null when no filter has that type.
     */
    public PerformanceFilterModel get(String key) {
        return this.filters.get(key);
    }

    public Pair<String, ArrayList<Pair<Integer, String>>> getSelection(String name) {
        return this.selections.get(name);
    }

    /**
     * Adds into the existing maps without clearing them, so calling it twice merges both payloads.
     * A missing "filters" or "selections" key throws JSONException.
     */
    @Override
    public PerformanceFiltersModel fromJson(JSONObject jo) throws JSONException {
        JSONArray arr = jo.getJSONArray("filters");

        for (int i = 0; i < arr.length(); i++) {
            PerformanceFilterModel filter = new PerformanceFilterModel().fromJson(arr.getJSONObject(i));
            // Combos filters are skipped, so they never appear in getFilters or in toJson output.
            if (filter.kind != PerformanceFilterKind.Combos)
                filters.put(filter.type, filter);
        }

        JSONObject map = jo.getJSONObject("selections");
        Iterator<String> iterator = map.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject node = map.getJSONObject(key);

            JSONArray values = node.getJSONArray("values");
            ArrayList<Pair<Integer, String>> pairs = new ArrayList<>();
            for (int i = 0; i < values.length(); i++) {
                JSONObject value = values.getJSONObject(i);
                pairs.add(new Pair<>(value.getInt("id"), value.getString("name")));
            }
            // {"k":{"name":"T","values":[{"id":3,"name":"A"}]}} is stored as "k" mapped to ("T",
            // [(3,"A")]). Each value entry must have both "id" and "name".
            selections.put(key, new Pair<>(node.getString("name"), pairs));
        }
        return this;
    }

    /**
     * Mirrors the layout that fromJson reads, so the output can be parsed again.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        JSONArray arr = new JSONArray();
        for (PerformanceFilterModel filter : filters.values()) {
            arr.put(filter.toJson());
        }
        result.put("filters", arr);

        JSONObject map = new JSONObject();
        // HashMap iteration order is unspecified, so key order in the written object may differ
        // from the input.
        for (String key : selections.keySet()) {
            Pair<String, ArrayList<Pair<Integer, String>>> value = selections.get(key);

            JSONObject node = new JSONObject();
            node.put("name", value.first);

            JSONArray values = new JSONArray();
            for (Pair<Integer, String> pair : value.second) {
                JSONObject obj = new JSONObject();
                obj.put("id", pair.first);
                obj.put("name", pair.second);
                values.put(obj);
            }
            node.put("values", values);
            map.put(key, node);
        }

        result.put("selections", map);
        return result;
    }
}
